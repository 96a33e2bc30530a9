package unnamed;

import static java.lang.Math.max;
import static com.google.android.exoplayer2.util.Assertions.checkNotNull;
import static com.google.android.exoplayer2.util.Assertions.checkState;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.util.MediaClock;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleStream;

import java.io.IOException;

/** An abstract base class suitable for most {@link Renderer} implementations. */
public abstract class BaseRenderer implements Renderer, RendererCapabilities {

  private final int trackType;
  private final FormatHolder formatHolder;

  @Nullable private RendererConfiguration configuration;
  private int index;
  private PlayerId playerId;
  @Nullable private Format[] formats;
  private int state;
  @Nullable private SampleStream stream;
  private long streamOffsetUs;
  private long lastResetPositionUs;

  // Long.MIN_VALUE marks that the end of the source has been read.
  private long readingPositionUs;

  private boolean streamIsFinal;
  private boolean errorInProgress;

  /**
   * @param trackType The track type that the renderer handles.
   */
  public BaseRenderer(int trackType) {
    this.trackType = trackType;
    formatHolder = new FormatHolder();
    readingPositionUs = Long.MIN_VALUE;
  }

  @Override
  public final int getState() {
    return state;
  }

  @Override
  public final RendererCapabilities getCapabilities() {
    return this;
  }

  // Methods to be called by subclasses.

  /**
   * Creates an {@link ExoPlaybackException} for this renderer that is not recoverable.
   *
   * @param cause The cause of the exception.
   * @param format The current format used by the renderer. Null if there is no current format.
   * @param errorCode The error code of the exception.
   * @return The created instance of {@link ExoPlaybackException}.
   */
  public final ExoPlaybackException createRendererException(
      Throwable cause, @Nullable Format format, int errorCode) {
    return createRendererExceptionInternal(cause, format, /* isRecoverable= */ false, errorCode);
  }

  /**
   * Returns a cleared {@link FormatHolder}.
   */
  public final FormatHolder getFormatHolder() {
    formatHolder.clear();
    return formatHolder;
  }

  /**
   * Returns the formats of the currently enabled stream.
   *
   * <p>This method may be called when the renderer is in the following states: {@link
   * #STATE_ENABLED}, {@link #STATE_STARTED}.
   */
  public final Format[] getStreamFormats() {
    return checkNotNull(formats);
  }

  /** Returns the configuration set when the renderer was most recently enabled. */
  public final RendererConfiguration getConfiguration() {
    return checkNotNull(configuration);
  }

  /**
   * Returns the index of the renderer within the player.
   */
  public final int getIndex() {
    return index;
  }

  public final PlayerId getPlayerId() {
    return checkNotNull(playerId);
  }

  /**
   * Returns the position passed to the most recent position reset.
   */
  public final long getLastResetPositionUs() {
    return lastResetPositionUs;
  }

  // RendererCapabilities implementation.

  @Override
  public int supportsMixedMimeTypeAdaptation() throws ExoPlaybackException {
    return ADAPTIVE_NOT_SUPPORTED;
  }

  // Renderer implementation.

  @Override
  public final int getTrackType() {
    return trackType;
  }

  @Override
  public final void init(int index, PlayerId playerId) {
    this.index = index;
    this.playerId = playerId;
  }

  @Override
  public final void enable(
      RendererConfiguration configuration,
      Format[] formats,
      SampleStream stream,
      long positionUs,
      boolean joining,
      boolean mayRenderStartOfStream,
      long startPositionUs,
      long offsetUs)
      throws ExoPlaybackException {
    checkState(state == STATE_DISABLED);
    this.configuration = configuration;
    state = STATE_ENABLED;
    onEnabled(joining, mayRenderStartOfStream);
    replaceStream(formats, stream, startPositionUs, offsetUs);
    resetPosition(positionUs, joining);
  }

  @Override
  public void handleMessage(int what, @Nullable Object message)
      throws ExoPlaybackException {
    // Do nothing.
  }

  @Override
  @Nullable
  public MediaClock getMediaClock() {
    return null;
  }

  @Override
  public final void start() throws ExoPlaybackException {
    checkState(state == STATE_ENABLED);
    state = STATE_STARTED;
    onStarted();
  }

  @Override
  public final void replaceStream(
      Format[] formats, SampleStream stream, long startPositionUs, long offsetUs)
      throws ExoPlaybackException {
    checkState(!streamIsFinal);
    this.stream = stream;
    if (readingPositionUs == Long.MIN_VALUE) {
      readingPositionUs = startPositionUs;
    }
    this.formats = formats;
    streamOffsetUs = offsetUs;
    onStreamChanged(formats, startPositionUs, offsetUs);
  }

  @Override
  @Nullable
  public final SampleStream getStream() {
    return stream;
  }

  @Override
  public final boolean hasReadStreamToEnd() {
    return readingPositionUs == Long.MIN_VALUE;
  }

  @Override
  public final long getReadingPositionUs() {
    return readingPositionUs;
  }

  @Override
  public final void setCurrentStreamFinal() {
    streamIsFinal = true;
  }

  @Override
  public final boolean isCurrentStreamFinal() {
    return streamIsFinal;
  }

  @Override
  public final void maybeThrowStreamError() throws IOException {
    checkNotNull(stream).maybeThrowError();
  }

  @Override
  public final void resetPosition(long positionUs) throws ExoPlaybackException {
    resetPosition(positionUs, /* joining= */ false);
  }

  @Override
  public final void stop() {
    checkState(state == STATE_STARTED);
    state = STATE_ENABLED;
    onStopped();
  }

  @Override
  public final void disable() {
    checkState(state == STATE_ENABLED);
    formatHolder.clear();
    state = STATE_DISABLED;
    stream = null;
    formats = null;
    streamIsFinal = false;
    onDisabled();
  }

  @Override
  public final void reset() {
    checkState(state == STATE_DISABLED);
    formatHolder.clear();
    onReset();
  }

  // Methods to be overridden by subclasses.

  public void onEnabled(boolean joining, boolean mayRenderStartOfStream)
      throws ExoPlaybackException {
    // Do nothing.
  }

  public void onPositionReset(long positionUs, boolean joining) throws ExoPlaybackException {
    // Do nothing.
  }

  public void onStarted() throws ExoPlaybackException {
    // Do nothing.
  }

  public void onStopped() {
    // Do nothing.
  }

  public void onDisabled() {
    // Do nothing.
  }

  public void onReset() {
    // Do nothing.
  }

  public void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs)
      throws ExoPlaybackException {
    // Do nothing.
  }

  // Reads from the stream; -4 means a buffer was read, -5 a format, -3 nothing.
  public final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
    int result = checkNotNull(stream).readData(formatHolder, buffer, readFlags);
    if (result == -4) {
      if (buffer.isEndOfStream()) {
        readingPositionUs = Long.MIN_VALUE;
        return streamIsFinal ? -4 : -3;
      }
      buffer.timeUs += streamOffsetUs;
      readingPositionUs = max(readingPositionUs, buffer.timeUs);
    } else if (result == -5) {
      Format format = checkNotNull(formatHolder.format);
      if (format.subsampleOffsetUs != Long.MAX_VALUE) {
        formatHolder.format =
            format
                .buildUpon()
                .setSubsampleOffsetUs(format.subsampleOffsetUs + streamOffsetUs)
                .build();
      }
    }
    return result;
  }

  public int skipSource(long positionUs) {
    return checkNotNull(stream).skipData(positionUs - streamOffsetUs);
  }

  /**
   * Returns whether the upstream source is ready.
   *
   * <p>If the stream has been read to the end, this returns whether it is the final stream.
   *
   * @return Whether the source is ready.
   */
  public final boolean isSourceReady() {
    return hasReadStreamToEnd() ? streamIsFinal : checkNotNull(stream).isReady();
  }

  // Internal methods.

  private void resetPosition(long positionUs, boolean joining) throws ExoPlaybackException {
    streamIsFinal = false;
    lastResetPositionUs = positionUs;
    readingPositionUs = positionUs;
    onPositionReset(positionUs, joining);
  }

  public final ExoPlaybackException createRendererExceptionInternal(
      Throwable cause,
      @Nullable Format format,
      boolean isRecoverable,
      int errorCode) {
    int formatSupport = RendererCapabilities.FORMAT_HANDLED;
    if (format != null && !errorInProgress) {
      // Prevent recursive re-entry from subclass supportsFormat implementations.
      errorInProgress = true;
      try {
        formatSupport = RendererCapabilities.getFormatSupport(supportsFormat(format));
      } catch (ExoPlaybackException e) {
        // Ignore, we are already failing.
      } finally {
        errorInProgress = false;
      }
    }
    return ExoPlaybackException.createForRenderer(
        cause, getName(), getIndex(), format, formatSupport, isRecoverable, errorCode);
  }
}
