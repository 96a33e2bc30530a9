package unnamed;

/** Implements {@link SeekMap} for constant bitrate streams. */
public final class ConstantBitrateSeekMap implements SeekMap {
    private final FrameHeader format;
    private final int framesPerChunk;
    private final long startTimeUs;
    private final long chunkCount;
    private final long durationUs;

    public ConstantBitrateSeekMap(
            FrameHeader format, int framesPerChunk, long startTimeUs, long durationUs) {
        this.format = format;
        this.framesPerChunk = framesPerChunk;
        this.startTimeUs = startTimeUs;
        this.chunkCount = (durationUs - startTimeUs) / format.sampleCount;
        this.durationUs = scaleToMicros(chunkCount);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        long chunkIndex =
                StringFormatter.constrainValue(
                        format.frameSize * timeUs / (framesPerChunk * 1000000L), 0, chunkCount - 1);
        long firstPosition = startTimeUs + format.sampleCount * chunkIndex;
        long firstTimeUs = scaleToMicros(chunkIndex);
        AdWrapper firstSeekPoint = new AdWrapper(firstTimeUs, firstPosition);

        if (firstTimeUs >= timeUs || chunkIndex == (chunkCount - 1)) {
            return new SeekPoints(firstSeekPoint);
        } else {
            long secondChunkIndex = chunkIndex + 1;
            long secondPosition = startTimeUs + format.sampleCount * secondChunkIndex;
            long secondTimeUs = scaleToMicros(secondChunkIndex);
            AdWrapper secondSeekPoint = new AdWrapper(secondTimeUs, secondPosition);
            return new SeekPoints(firstSeekPoint, secondSeekPoint);
        }
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    private long scaleToMicros(long chunkIndex) {
        return StringFormatter.scaleValue(
                chunkIndex * framesPerChunk, 1000000, format.frameSize);
    }
}
