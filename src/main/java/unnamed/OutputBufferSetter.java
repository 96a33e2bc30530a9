/*
 * Receives a video decoder output buffer from ExoPlayer through one setter.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.VideoDecoderOutputBuffer;

public interface OutputBufferSetter {

    public abstract void setOutputBuffer(VideoDecoderOutputBuffer outputBuffer);
}
