package unnamed;

public interface OutputBufferSetter {

    public abstract void setOutputBuffer(OutputBuffer outputBuffer);
}
