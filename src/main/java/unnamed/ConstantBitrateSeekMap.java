/*
 * Maps seek times to positions for a stream split into equal chunks. Position and time both grow
 * linearly with the chunk index: position = startTimeUs + sampleCount × index, and time = index ×
 * framesPerChunk × 1,000,000 / frameSize. getSeekPoints inverts the time formula, then returns
 * that chunk alone or it and the next chunk around the requested time.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Util;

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
        // Any remainder that does not fill a whole chunk is dropped.
        this.chunkCount = (durationUs - startTimeUs) / format.sampleCount;
        // The reported duration is rebuilt from the whole-chunk count, so it can be shorter than
        // the durationUs passed in.
        this.durationUs = scaleToMicros(chunkCount);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Example: frameSize 1000, framesPerChunk 10 and timeUs 25,000 give 25,000,000 /
        // 10,000,000 = 2. Chunk 2 starts at 20,000 µs, so chunk 3 at 30,000 µs is returned as the
        // second point.
        long chunkIndex =
                Util.constrainValue(
                        format.frameSize * timeUs / (framesPerChunk * 1000000L), 0, chunkCount - 1);
        long firstPosition = startTimeUs + format.sampleCount * chunkIndex;
        long firstTimeUs = scaleToMicros(chunkIndex);
        SeekPoint firstSeekPoint = new SeekPoint(firstTimeUs, firstPosition);

        // A single point is returned when the chunk start is at or after the request, or when
        // there is no later chunk to pair with.
        if (firstTimeUs >= timeUs || chunkIndex == (chunkCount - 1)) {
            return new SeekMap.SeekPoints(firstSeekPoint);
        } else {
            long secondChunkIndex = chunkIndex + 1;
            long secondPosition = startTimeUs + format.sampleCount * secondChunkIndex;
            long secondTimeUs = scaleToMicros(secondChunkIndex);
            SeekPoint secondSeekPoint = new SeekPoint(secondTimeUs, secondPosition);
            return new SeekMap.SeekPoints(firstSeekPoint, secondSeekPoint);
        }
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    private long scaleToMicros(long chunkIndex) {
        return Util.scaleLargeTimestamp(
                chunkIndex * framesPerChunk, 1000000, format.frameSize);
    }
}
