package unnamed;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

/**
 * Media source that loads a progressive media item as a single period.
 */
public final class ProgressiveMediaSource extends BaseMediaSource
    implements ProgressiveMediaPeriod.Listener {

  /** Factory for creating {@link ProgressiveMediaSource ProgressiveMediaSources}. */
  public static final class ProgressiveMediaSourceFactory implements MediaSourceFactory {

    private final DataSource2.Factory dataSourceFactory;

    private ProgressiveMediaExtractor.ExtractorsFactoryProvider extractorsFactory;
    private DrmSessionManagerProvider drmSessionManagerProvider;
    private LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    private int continueLoadingCheckIntervalBytes;
    @Nullable private String customCacheKey;
    @Nullable private Object tag;

    /**
     * Creates a new factory for {@link ProgressiveMediaSource}s, using the provided
     * {@link DataSource2.Factory} to read media and a {@link DefaultExtractorsFactory} to extract
     * media samples.
     *
     * @param dataSourceFactory A {@link DataSource2.Factory} to create {@link DataSource2} instances
     *     for requesting media data.
     */
    public ProgressiveMediaSourceFactory(DataSource2.Factory dataSourceFactory) {
      this(dataSourceFactory, new DefaultExtractorsFactory());
    }

    /**
     * Creates a new factory for {@link ProgressiveMediaSource}s, using the provided {@link
     * DataSource2.Factory} to read media and {@link ExtractorsFactory} to extract media samples.
     *
     * @param dataSourceFactory A {@link DataSource2.Factory} to create {@link DataSource2} instances
     *     for requesting media data.
     * @param extractorsFactory An {@link ExtractorsFactory} used by each created extractor.
     */
    public ProgressiveMediaSourceFactory(
        DataSource2.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
      this(
          dataSourceFactory,
          /* extractorsFactoryProvider= */ playerId -> new BundledExtractorsAdapter(extractorsFactory));
    }

    /**
     * Creates a new factory with the default DRM session manager provider, the {@link
     * DefaultLoadErrorHandlingPolicy} and the default continue loading check interval.
     */
    public ProgressiveMediaSourceFactory(
        DataSource2.Factory dataSourceFactory,
        ProgressiveMediaExtractor.ExtractorsFactoryProvider extractorsFactory) {
      this(
          dataSourceFactory,
          extractorsFactory,
          new DefaultDrmSessionManagerProvider(),
          new DefaultLoadErrorHandlingPolicy(),
          DEFAULT_CONTINUE_LOADING_CHECK_INTERVAL_BYTES);
    }

    public ProgressiveMediaSourceFactory(
        DataSource2.Factory dataSourceFactory,
        ProgressiveMediaExtractor.ExtractorsFactoryProvider extractorsFactory,
        DrmSessionManagerProvider drmSessionManagerProvider,
        LoadErrorHandlingPolicy loadErrorHandlingPolicy,
        int continueLoadingCheckIntervalBytes) {
      this.dataSourceFactory = dataSourceFactory;
      this.extractorsFactory = extractorsFactory;
      this.drmSessionManagerProvider = drmSessionManagerProvider;
      this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
      this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    }

    /**
     * Sets the {@link DrmSessionManagerProvider}. Calling this method with {@code null} resets it
     * to a {@link DefaultDrmSessionManagerProvider}.
     *
     * @param drmSessionManagerProvider The provider to use, or {@code null} for the default.
     * @return This factory, for convenience.
     */
    @Override
    public ProgressiveMediaSourceFactory setDrmSessionManagerProvider(
        @Nullable DrmSessionManagerProvider drmSessionManagerProvider) {
      this.drmSessionManagerProvider =
          drmSessionManagerProvider == null
              ? new DefaultDrmSessionManagerProvider()
              : drmSessionManagerProvider;
      return this;
    }

    /**
     * Sets how many bytes to load between checks whether loading should continue.
     *
     * <p>The default value is {@value
     * ProgressiveMediaSource#DEFAULT_CONTINUE_LOADING_CHECK_INTERVAL_BYTES}.
     *
     * @param continueLoadingCheckIntervalBytes the number of bytes to load.
     * @return This factory, for convenience.
     */
    public ProgressiveMediaSourceFactory setContinueLoadingCheckIntervalBytes(
        int continueLoadingCheckIntervalBytes) {
      this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
      return this;
    }

    /**
     * Sets the {@link LoadErrorHandlingPolicy}.
     *
     * <p>Calling this method with a {@code null} {@link LoadErrorHandlingPolicy} sets the policy to
     * a new {@link DefaultLoadErrorHandlingPolicy}.
     *
     * @param loadErrorHandlingPolicy A {@link LoadErrorHandlingPolicy}, or {@code null} to use the
     *     {@link DefaultLoadErrorHandlingPolicy}.
     * @return This factory, for convenience.
     */
    @Override
    public ProgressiveMediaSourceFactory setLoadErrorHandlingPolicy(
        @Nullable LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
      this.loadErrorHandlingPolicy =
          loadErrorHandlingPolicy == null ? new DefaultLoadErrorHandlingPolicy() : loadErrorHandlingPolicy;
      return this;
    }

    @Override
    public int[] getSupportedTypes() {
      return new int[] {4};
    }

    @Override
    public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
      Preconditions.requireNonNull(mediaItem.localConfiguration);
      MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;
      boolean needsTag = localConfiguration.tag == null && tag != null;
      boolean needsCustomCacheKey = localConfiguration.customCacheKey == null && customCacheKey != null;
      if (needsTag && needsCustomCacheKey) {
        mediaItem = mediaItem.buildUpon().setTag(tag).setCustomCacheKey(customCacheKey).build();
      } else if (needsTag) {
        mediaItem = mediaItem.buildUpon().setTag(tag).build();
      } else if (needsCustomCacheKey) {
        mediaItem = mediaItem.buildUpon().setCustomCacheKey(customCacheKey).build();
      }
      MediaItem actualMediaItem = mediaItem;
      return new ProgressiveMediaSource(
          actualMediaItem,
          dataSourceFactory,
          extractorsFactory,
          drmSessionManagerProvider.get(actualMediaItem),
          loadErrorHandlingPolicy,
          continueLoadingCheckIntervalBytes);
    }
  }

  /** The default number of bytes to load between continue loading checks. */
  public static final int DEFAULT_CONTINUE_LOADING_CHECK_INTERVAL_BYTES = 1024 * 1024; // 1MB

  private final MediaItem.LocalConfiguration localConfiguration;
  private final MediaItem mediaItem;
  private final DataSource2.Factory dataSourceFactory;
  private final ProgressiveMediaExtractor.ExtractorsFactoryProvider extractorsFactory;
  private final DrmSessionManager drmSessionManager;
  private final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
  private final int continueLoadingCheckIntervalBytes;

  private boolean sourceInfoRefreshPending;
  private long presentationTimeUs;
  private boolean isSeekable;
  private boolean isDynamic;
  @Nullable private TransferListener transferListener;

  private ProgressiveMediaSource(
      MediaItem mediaItem,
      DataSource2.Factory dataSourceFactory,
      ProgressiveMediaExtractor.ExtractorsFactoryProvider extractorsFactory,
      DrmSessionManager drmSessionManager,
      LoadErrorHandlingPolicy loadErrorHandlingPolicy,
      int continueLoadingCheckIntervalBytes) {
    this.localConfiguration = Preconditions.requireNonNull(mediaItem.localConfiguration);
    this.mediaItem = mediaItem;
    this.dataSourceFactory = dataSourceFactory;
    this.extractorsFactory = extractorsFactory;
    this.drmSessionManager = drmSessionManager;
    this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
    this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    sourceInfoRefreshPending = true;
    presentationTimeUs = -9223372036854775807L;
  }

  @Override
  public void prepareSourceInternal(@Nullable TransferListener transferListener) {
    this.transferListener = transferListener;
    drmSessionManager.prepare();
    drmSessionManager.setPlayer(Preconditions.requireNonNull(Looper.myLooper()), getPlayerId());
    notifySourceInfoRefreshed();
  }

  @Override
  public void maybeThrowSourceInfoRefreshError() {
    // Do nothing.
  }

  @Override
  public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
    DataSource2 dataSource = dataSourceFactory.create();
    if (transferListener != null) {
      dataSource.addTransferListener(transferListener);
    }
    return new ProgressiveMediaPeriod(
        localConfiguration.uri,
        dataSource,
        extractorsFactory.get(getPlayerId()),
        drmSessionManager,
        createDrmEventDispatcher(id),
        loadErrorHandlingPolicy,
        createEventDispatcher(id),
        this,
        allocator,
        localConfiguration.customCacheKey,
        continueLoadingCheckIntervalBytes);
  }

  @Override
  public MediaItem getMediaItem() {
    return mediaItem;
  }

  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {
    ((ProgressiveMediaPeriod) mediaPeriod).release();
  }

  @Override
  public void releaseSourceInternal() {
    drmSessionManager.release();
  }

  // ProgressiveMediaPeriod.Listener implementation.

  @Override
  public void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isDynamic) {
    // If we already have the duration from a previous source info refresh, use it.
    durationUs = durationUs == -9223372036854775807L ? presentationTimeUs : durationUs;
    if (!sourceInfoRefreshPending
        && presentationTimeUs == durationUs
        && this.isSeekable == isSeekable
        && this.isDynamic == isDynamic) {
      // Source information is unchanged.
      return;
    }
    presentationTimeUs = durationUs;
    this.isSeekable = isSeekable;
    this.isDynamic = isDynamic;
    sourceInfoRefreshPending = false;
    notifySourceInfoRefreshed();
  }

  // Internal methods.

  private void notifySourceInfoRefreshed() {
    Timeline timeline =
        new SinglePeriodTimeline(
            presentationTimeUs,
            isSeekable,
            /* isDynamic= */ false,
            isDynamic,
            /* manifest= */ null,
            mediaItem);
    if (sourceInfoRefreshPending) {
      // Until the first source info refresh, mark the window and period as placeholders.
      timeline =
          new ForwardingTimeline(timeline) {
            @Override
            public Window getWindow(
                int windowIndex, Window window, long defaultPositionProjectionUs) {
              super.getWindow(windowIndex, window, defaultPositionProjectionUs);
              window.isPlaceholder = true;
              return window;
            }

            @Override
            public Period getPeriod(int periodIndex, Period period, boolean setIds) {
              super.getPeriod(periodIndex, period, setIds);
              period.isPlaceholder = true;
              return period;
            }
          };
    }
    refreshSourceInfo(timeline);
  }
}
