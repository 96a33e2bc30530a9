package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * A media chunk that obtains samples from a {@link ChunkSampleExtractor}.
 */
public class ExtractorMediaChunk extends TimedMediaChunk {

  private long bytesLoaded;
  private volatile boolean canceled;
  private boolean loadCompleted;

  private final ChunkSampleExtractor extractor;
  private final int trackType;
  private final long startTimeUs2;

  /**
   * @param dataSource The source from which the data is loaded.
   * @param dataSpec Defines the data to be loaded.
   * @param trackFormat The format of the loaded track.
   * @param trackType Added to the chunk index to give the next chunk index.
   * @param startTimeUs2 Offset passed to the output and subtracted from the clipped times.
   * @param extractor Extracts samples from the loaded data.
   */
  public ExtractorMediaChunk(
      UpstreamSource dataSource,
      DataSpec dataSpec,
      TrackFormat trackFormat,
      int trackSelectionReason,
      @Nullable Object trackSelectionData,
      long startTimeUs,
      long endTimeUs,
      long clippedStartTimeUs,
      long clippedEndTimeUs,
      long chunkIndex,
      int trackType,
      long startTimeUs2,
      ChunkSampleExtractor extractor) {
    super(
        dataSource,
        dataSpec,
        trackFormat,
        trackSelectionReason,
        trackSelectionData,
        startTimeUs,
        endTimeUs,
        clippedStartTimeUs,
        clippedEndTimeUs,
        chunkIndex);
    this.trackType = trackType;
    this.startTimeUs2 = startTimeUs2;
    this.extractor = extractor;
  }

  // Loadable implementation

  @Override
  public final void cancelLoad() {
    canceled = true;
  }

  @Override
  public boolean isLastChunk() {
    return loadCompleted;
  }

  @Override
  public final void load() throws IOException {
    if (bytesLoaded == 0) {
      // On the first load, configure the output and initialize the extractor.
      ChunkOutput output = getOutput();
      output.setSampleOffsetUs(startTimeUs2);
      extractor.init(
              toOutput(output),
              clippedStartTimeUs == -9223372036854775807L
                  ? -9223372036854775807L
                  : (clippedStartTimeUs - startTimeUs2),
              clippedEndTimeUs == -9223372036854775807L
                  ? -9223372036854775807L
                  : (clippedEndTimeUs - startTimeUs2));
    }
    try {
      // DataSpec specifies the absolute position of the chunk as well as the length of the chunk,
      // so the extractor does not take into account previously loaded bytes.
      CountingDataSource dataSource = dataSource2;
      DataSpec loadDataSpec = dataSpec.subrange(bytesLoaded);
      SampleInput input =
          new DefaultSampleInput(
              dataSource, loadDataSpec.position, dataSource.open(loadDataSpec));
      try {
        // Load and decode the sample data.
        while (!canceled && extractor.read(input)) {
        }
      } finally {
        bytesLoaded = input.getPosition() - dataSpec.position;
      }
    } finally {
      SourceUtils.closeQuietly(dataSource2);
    }
    loadCompleted = !canceled;
  }

  @Override
  public long getNextChunkIndex() {
    return chunkIndex + trackType;
  }

  /**
   * Returns the output to pass to the extractor.
   *
   * @param output The chunk output.
   * @return The output to pass to the extractor.
   */
  public ChunkSampleExtractor.OutputProvider toOutput(ChunkOutput output) {
    return output;
  }

}
