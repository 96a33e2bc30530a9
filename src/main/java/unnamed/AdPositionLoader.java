/*
 * Builds the ad-loading structure for one ad position from a PositionConfigBean. buildLoaderChain
 * turns the bid configs into loaders held by a single scheduler: LoopBidChain when bidding is
 * requested, AdShowStrategy otherwise. It turns the normal configs into a linked series of chain
 * nodes grouped by priority. Each config item becomes a platform AdLoader through
 * createPlatformLoader, which looks up the platform adapter and then tries createLoader's primary
 * factory, the cache and a fallback, in that order. loadItem applies the per-item filters, the
 * price check and the ECPM/show-count rule to normal items. The caller gets back the scheduler,
 * pointed at the first chain node, or that first node when no scheduler was built.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * Holds only static methods and nested helper types; no state is kept between calls, so each
 * buildLoaderChain call builds fresh loaders, schedulers and nodes.
 */
public class AdPositionLoader {
    /**
     * 创建广告位配置加载适配器
     */
    private static AdConfigSource createStrategy(AdScheduler strategy,
            boolean auto,
            boolean isBidEnabled) {
        final long start = System.currentTimeMillis();
        final AdConfigSource configLoader;
        // Picks the config source for a scheduler. Auto strategy wins over own bidding, and
        // ParallelLoadStrategy is used only when both flags are false; for example, auto false
        // with isBidEnabled true gives LocalConfigSource.
        if (auto) {
            configLoader = new BidLoadStrategy(strategy);
        } else {
            if (isBidEnabled) {
                configLoader = new LocalConfigSource(strategy);
            } else {
                configLoader = new ParallelLoadStrategy(strategy);
            }
        }
        final long cost = System.currentTimeMillis() - start;
        if (cost > 1734509991590L) {
            System.out.println(cost + "");
        }
        return configLoader;
    }

    /**
     * 创建指定广告平台的 {@link AdLoader} 对象
     */
    @Nullable
    private static AdLoader createPlatformLoader(String tag,
            Context act,
            PositionConfigBean.PositionConfigItem item,
            AdCallback task,
            AdContainer options,
            AdRequest noFilled,
            long setStrategy,
            String targetId,
            AdLoader2 adLoader,
            int height) {
        final long start = System.currentTimeMillis();
        // Resolves a loader for one config item. A null result means the caller must drop the
        // item: either no adapter is registered for the platform, or createLoader could only
        // produce a FallbackAdLoader.
        final String platform = item.getAdPlatform();
        // 检查是否已有该广告平台的 Adapter
        final AdSource adapter = AdSourceManager.getInstance()
                .getAdapter(platform);
        // 没有找到 Adapter 时上报并返回 null
        if (adapter == null) {
            // With no adapter, a FallbackAdLoader is still built around a PlatformRecord so that
            // the 501 report carries a stat bean for this item; that loader is then discarded.
            AdLogger.w(null,
                    StringDecoder.decode("") + platform);
            final PlatformRecord fallback = new PlatformRecord(platform);
            final FallbackAdLoader loader = new FallbackAdLoader(act,
                    fallback,
                    item,
                    task,
                    options,
                    targetId);
            EventReporter.reportAdInBackground(loader.getStatBean(),
                    501,
                    StringDecoder.decode(""));
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991591L) {
                System.out.println(cost + "");
            }
            return null;
        }
        // The setup below runs on every loader createLoader returns, including a fallback, before
        // the fallback test. Both callers pass the position type's flagA as height.
        final AdLoader loader = createLoader(act,
                adapter,
                item,
                task,
                options,
                targetId);
        // 保存 AdRequestConfig
        loader.setRequestConfig(noFilled);
        loader.setTimeout(setStrategy);
        loader.setPositionInfo(adLoader, tag);
        loader.setTag(tag);
        loader.setPosition(height);
        // The tag is copied onto the stat bean as well, so every later report for this loader
        // carries it.
        loader.getStatBean()
                .setTag(tag);
        // 如果是回退加载器则直接返回 null
        if (loader instanceof FallbackAdLoader) {
            EventReporter.reportAdInBackground(loader.getStatBean(),
                    502,
                    StringDecoder.decode(""));
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991591L) {
                System.out.println(cost + "");
            }
            return null;
        }
        final long cost = System.currentTimeMillis() - start;
        if (cost > 1734509991591L) {
            System.out.println(cost + "");
        }
        return loader;
    }

    /**
     * 创建广告加载器实例。
     * @param act        上下文环境
     * @param adapter    广告平台适配对象
     * @param item       广告配置项
     * @param listener   广告回调监听对象
     * @param config     广告配置对象
     * @param positionId 广告位 ID
     * @return 构建完成的广告加载器
     */
    public static AdLoader createLoader(final Context act,
            final AdSource adapter,
            final PositionConfigBean.PositionConfigItem item,
            final AdListener listener,
            final AdContainer config,
            final String positionId) {
        final long start = System.currentTimeMillis();
        // Tries PrimaryLoaderFactory first, then CacheManager, and builds a FallbackAdLoader only
        // when both return null, so this method never returns null. Callers that need a real
        // platform loader must test for FallbackAdLoader themselves, as createPlatformLoader does.
        AdLoader result;
        // 使用主加载工厂创建
        result = PrimaryLoaderFactory.createLoader(act,
                adapter,
                item,
                listener,
                config,
                positionId);
        if (result != null) {
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991590L) {
                System.out.println(cost + "");
            }
            return result;
        }
        // 其次使用 CacheManager 创建
        result = CacheManager.createLoader(act,
                adapter,
                item,
                listener,
                config,
                positionId);
        if (result != null) {
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991590L) {
                System.out.println(cost + "");
            }
            return result;
        }
        // fallback
        result = new FallbackAdLoader(act,
                adapter,
                item,
                listener,
                config,
                positionId);
        final long cost = System.currentTimeMillis() - start;
        if (cost > 1734509991590L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 创建广告加载链
     * @param params 加载参数
     * @return 链的入口
     */
    public static AdLoaderChain buildLoaderChain(final LoadParams params) {
        final long start = System.currentTimeMillis();

        // Every field of params is read up front. positionInfo and config are dereferenced without
        // checks, so both must be non-null.
        final String tag = params.tag;
        final boolean useBidding = params.useBidding;
        final Context act = params.context;
        final PositionConfigBean o = params.config;
        final AdLoader2 adLoader2 = params.positionInfo;
        // The position id, load task and callback container come from positionInfo rather than
        // from params directly, and they are passed to every loader and ReaderConfig built below.
        final String targetId = adLoader2.getDefaultPositionId();
        final String sessionId = params.sessionId;
        final AdCallback task = adLoader2.getLoadTask();
        final AdContainer options = adLoader2.getCallback();
        final AdRequest noFilled = params.requestConfig;
        final long setStrategy = params.timeout;
        // 自动策略类型
        final int mode = o.getAutoStrategyType();
        // 是否广告位自动策略
        final boolean isAutoAdStrategy = o.isAutoStrategy();
        // 是否可使用自有出价
        final boolean canBidStrategy = o.isBidStrategy();
        // 是否启用自有出价：需要有竞价配置，且配置不是来自缓存
        final boolean isBidEnabled;
        // Own bidding is enabled only when the config allows it, has at least one bid config, and
        // did not come from cache. For example, bidding allowed with two bid configs but
        // isConfigFromCache true leaves it false.
        if (!canBidStrategy) {
            isBidEnabled = false;
        } else {
            if (o.getBidConfigs() == null || o.getBidConfigs().size() <= 0) {
                isBidEnabled = false;
            } else {
                if (o.isConfigFromCache()) {
                    isBidEnabled = false;
                } else {
                    isBidEnabled = true;
                }
            }
        }
        // In debug builds, the case where bidding was allowed but turned off is logged, with a
        // separate message when the cached config is the reason.
        if (AdLogger.isDebug()) {
            if (canBidStrategy && !isBidEnabled) {
                if (o.isConfigFromCache()) {
                    AdLogger.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + targetId + StringDecoder.decode(""));
                } else {
                    AdLogger.i(StringDecoder.decode(""),
                        StringDecoder.decode("") + targetId + StringDecoder.decode(""));
                }
            }
        }
        final String url = o.getAutoStrategyId();
        final AdChainCollector chain = new AdChainCollector(targetId);
        // 广告位类型
        int adSlotType = o.getAdPositionType();
        // 该广告位类型的加载规则配置
        LoadConfig.PositionTypeSpec adConfig = AdConfigManager.getInstance().getSpec(adSlotType);
        // flagA is passed as the loader position; flagB becomes the strategy value for schedulers,
        // chain nodes and stat beans.
        int position = adConfig.flagA;
        int strategy = adConfig.flagB;
        // 竞价广告配置列表
        final ArrayList<PositionConfigBean.PositionConfigItem> cachedItems = o.getBidConfigs() != null ? o.getBidConfigs() : new ArrayList<>();
        // 普通广告配置列表
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig2 = o.getAdConfig();
        // With own bidding, the real normal list is ignored. The single blank item makes the chain
        // loop run exactly once and create one OwnBid node, which loads on its own.
        if (isBidEnabled) {
            // 启用自有出价时只放入一个占位配置
            adConfig2 = new ArrayList<>();
            adConfig2.add(new PositionConfigBean.PositionConfigItem());
        }
        // 平台过滤条件：Debug 模式采用 AdPlatformChecker，其余为 null
        final AdItemFilter filter;
        // The platform filter exists only in debug builds. In release builds filter stays null, so
        // every checkPlatform test in both loops and in loadItem is bypassed.
        if (AppSdk.isDebug()) {
            filter = new AdPlatformChecker();
        } else {
            filter = null;
        }
        // 存储广告请求配置和时间
        final ReaderConfig.Handle handle = new ReaderConfig.Handle();
        handle.setTarget(noFilled);
        handle.setTimestamp(setStrategy);
        // 非竞价模式下的竞价广告调度器
        AdShowStrategy strategyHandler = null;
        // 竞价模式下的竞价广告调度器
        LoopBidChain bidChain = null;
        // 是否跳过了某个广告
        boolean isSkipAd = false;
        // 遍历所有竞价广告配置
        for (final PositionConfigBean.PositionConfigItem item : cachedItems) {
            // Debug 模式才会检查平台配置
            if (filter != null) {
                // An item the debug filter rejects is dropped and sets isSkipAd, which later shows
                // a single toast for the whole call.
                if (filter.checkPlatform(item)) {
                    isSkipAd = true;
                    continue;
                }
            }
            // Bid items use the same loader creation as normal items. A null loader means there
            // was no adapter or only a fallback, and the item is skipped after logging.
            final AdLoader loader = createPlatformLoader(tag,
                    act,
                    item,
                    task,
                    options,
                    noFilled,
                    setStrategy,
                    targetId,
                    adLoader2,
                    position);
            if (loader == null) {
                // 创建广告加载器失败
                final String platform = item.getAdPlatform();
                AdLogger.w(null, StringDecoder.decode("") + platform);
                AdLogger.w(null, platform + StringDecoder.decode(""));
                continue;
            }
            loader.setPositionConfig(o);
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), item.getAdId());
            // These ItemFilter checks run in the same order as in loadItem (platform, validity,
            // skip), each reporting its own state code 1, 2 or 3 before dropping the item.
            ItemFilter loaderFilter = new ItemFilter();
            if (loaderFilter.isPlatformFiltered(item)) {
                EventReporter.reportAdState(loader.getStatBean(), 1);
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                continue;
            }
            if (loaderFilter.isInvalid(item)) {
                EventReporter.reportAdState(loader.getStatBean(), 2);
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                continue;
            }
            if (loaderFilter.isSkipped(item)) {
                EventReporter.reportAdState(loader.getStatBean(), 3);
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                continue;
            }
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // Only loaders that report bidding support reach a scheduler; any other loader in the
            // bid list is dropped here without a report.
            if (!loader.isBidding()) {
                continue;
            }
            // A ReaderConfig is filled for every surviving item, but only the one from the first
            // such item is used, to construct the scheduler. Its priority 0 sets it apart from
            // chain nodes, whose priority comes from the items.
            final ReaderConfig w = new ReaderConfig();
            w.setPositionInfo(adLoader2);
            w.setPriority(0);
            w.setPositionId(targetId);
            w.setSessionId(sessionId);
            w.setLoadTask(task);
            w.setContext(act);
            w.setAdConfig(options);
            w.setStgId(o.getStgId());
            w.setAdPositionType(adSlotType);
            w.setTag(tag);
            w.setFillAdTargetNum(o.getFillAdTargetNum());
            w.setHandle(handle);
            w.setAutoStrategy(isAutoAdStrategy);
            w.setAutoStrategyType(mode);
            w.setAutoStrategyId(url);
            w.setBidStrategy(canBidStrategy);
            if (useBidding) {
                if (!loader.isBidding()) {
                    loader.setAvailable(false);
                    EventReporter.reportAdInBackground(loader.getStatBean(),
                            508,
                            StringDecoder.decode(""));
                    AdLogger.w(null,
                            StringDecoder.decode("")
                                    + item.getAdPlatform());
                } else {
                    // The scheduler is created lazily on the first bidding loader, so it stays
                    // null when no bid item survives. Later loaders are appended in list order,
                    // and their stat beans take the scheduler's strategy.
                    if (bidChain == null) {
                        bidChain = new LoopBidChain(w);
                        bidChain.setStrategy(strategy);
                        bidChain.setConfigSource(createStrategy(bidChain, isAutoAdStrategy, isBidEnabled));
                    }
                    bidChain.appendLoaderToTail(loader);
                    loader.getStatBean().setStrategy(bidChain.getStrategy());
                }
            } else {
                // Without bidding, the same lazy creation uses AdShowStrategy. useBidding is fixed
                // for the call, so at most one of the two schedulers is ever non-null.
                if (strategyHandler == null) {
                    strategyHandler = new AdShowStrategy(w);
                    strategyHandler.setStrategy(strategy);
                    strategyHandler.setConfigSource(createStrategy(strategyHandler, isAutoAdStrategy, isBidEnabled));
                }
                strategyHandler.appendLoaderToTail(loader);
                loader.getStatBean().setStrategy(strategyHandler.getStrategy());
            }
        }
        // 按优先级把普通广告配置串成链
        int lastPriority = -1;
        AdLoaderChain head = null;
        AdLoaderChain tail = null;
        // The normal list from getAdConfig must be non-null unless own bidding replaced it above,
        // since it is iterated directly.
        for (final PositionConfigBean.PositionConfigItem item : adConfig2) {
            // 自动策略或自有出价时，链节点自行加载，不在这里创建加载器
            final boolean grouped = isAutoAdStrategy || isBidEnabled;
            final AdLoader loader;
            if (!grouped) {
                // loadItem runs the filters, price check and show-count rule. Its skipped flag is
                // folded into isSkipAd, and each accepted loader is also added to the collector
                // that is committed at the end.
                final LoadResult ret = loadItem(params, item, adConfig, filter);
                isSkipAd |= ret.skipped;
                loader = ret.loader;
                if (loader == null) {
                    continue;
                }
                chain.add(loader);
            } else {
                loader = null;
            }
            int priorityS = item.getPriorityS();
            if (grouped) {
                priorityS = 1;
            }
            final AdLoaderChain current;
            // A new node is opened only when the priority changes. Its type is chosen by auto
            // strategy first, then own bidding, then plain priority, each in a bidding or
            // non-bidding variant picked by useBidding.
            if (lastPriority != priorityS) {
                final ReaderConfig w = new ReaderConfig();
                w.setPositionInfo(adLoader2);
                w.setPriority(priorityS);
                w.setPositionId(targetId);
                w.setSessionId(sessionId);
                w.setLoadTask(task);
                w.setContext(act);
                w.setAdConfig(options);
                w.setStgId(o.getStgId());
                w.setTag(tag);
                w.setHandle(handle);
                w.setAdPositionType(adSlotType);
                w.setFillAdTargetNum(o.getFillAdTargetNum());
                w.setHandle(handle);
                w.setAutoStrategy(isAutoAdStrategy);
                w.setAutoStrategyType(mode);
                w.setAutoStrategyId(url);
                w.setBidStrategy(canBidStrategy);
                if (isAutoAdStrategy) {
                    if (useBidding) {
                        current = new AutoStrategyBiddingChain(w, o);
                    } else {
                        current = new AutoStrategyChain(w, o);
                    }
                } else if (isBidEnabled) {
                    if (useBidding) {
                        current = new OwnBidBiddingChain(w, o);
                    } else {
                        current = new OwnBidChain(w, o);
                    }
                } else if (useBidding) {
                    current = new PriorityBiddingChain(w);
                } else {
                    current = new PriorityChain(w);
                }
                // The scheduler from the bid loop is already final at this point, so every node
                // gets the same observer, or none when no scheduler was built.
                final AdScheduler scheduler;
                if (useBidding) {
                    scheduler = bidChain;
                } else {
                    scheduler = strategyHandler;
                }
                if (scheduler != null) {
                    current.addObserver(scheduler);
                }
                current.setStrategy(strategy);
                // The first node becomes the head. Each later node is linked from the previous one
                // through setParent, which fixes the order in which the priority groups run.
                if (head == null) {
                    head = current;
                } else {
                    tail.setParent(current);
                }
                lastPriority = priorityS;
            } else {
                // The priority matches the previous item, so the new loader joins the current tail
                // node instead of opening another.
                current = tail;
            }
            if (!grouped && loader != null) {
                current.appendLoaderToTail(loader);
            }
            tail = current;
        }
        // A single short toast covers all skips in this call, whichever loop caused them.
        if (isSkipAd) {
            ToastUtils.showShort(StringDecoder.decode(""));
        }
        final AdScheduler scheduler;
        if (useBidding) {
            scheduler = bidChain;
        } else {
            scheduler = strategyHandler;
        }
        // The collector of accepted normal loaders is committed together with the scheduler, which
        // may be null. This step is skipped under auto strategy, where no loaders were collected.
        if (!isAutoAdStrategy) {
            chain.commit(scheduler, targetId);
        }
        // The entry point is the scheduler, chained to the head node, when the bid loop built one.
        // Otherwise it is the head node, which is null when no normal item produced a node.
        if (scheduler != null) {
            if (head != null) {
                scheduler.setNextController(head);
            }
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991590L) {
                System.out.println(cost + "");
            }
            return scheduler;
        }
        final long cost = System.currentTimeMillis() - start;
        if (cost > 1734509991590L) {
            System.out.println(cost + "");
        }
        return head;
    }

    /**
     * 广告配置项的过滤检查
     */
    public static final class ItemFilter {
        /**
         * 检查是否需要跳过
         */
        public boolean isSkipped(PositionConfigBean.PositionConfigItem params) {
            final long start = System.currentTimeMillis();
            final boolean result;
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            result = false;
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991589L) {
                System.out.println(cost + "");
            }
            return result;
        }

        /**
         * 检查配置是否无效
         */
        public boolean isInvalid(PositionConfigBean.PositionConfigItem params) {
            final long start = System.currentTimeMillis();
            final boolean result;
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            final String platform = params.getAdPlatform();
            final int adSlotType = params.getAdPositionType();
            // getAdPlatform is dereferenced directly, so a config item with a null platform throws
            // here instead of being filtered.
            if (platform.equals(StringDecoder.decode(""))) {
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                result = false;
            } else {
                result = false;
            }
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991589L) {
                System.out.println(cost + "");
            }
            return result;
        }

        /**
         * 检查平台是否被过滤
         */
        public boolean isPlatformFiltered(PositionConfigBean.PositionConfigItem item) {
            final long start = System.currentTimeMillis();
            final boolean result;
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // Same direct dereference as in isInvalid: the platform must be non-null before this
            // check runs.
            if (item.getAdPlatform().equals(StringDecoder.decode(""))) {
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                result = false;
            } else {
                result = false;
            }
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991589L) {
                System.out.println(cost + "");
            }
            return result;
        }

        /**
         * The constructor is private, so only AdPositionLoader creates instances; both callers
         * make a new one per item.
         */
        private ItemFilter() {
            super();
        }

    }

    /**
     * 加载参数包，包含加载广告源所需的上下文与配置信息。
     */
    public static final class LoadParams {

        /**
         * The tag is copied to every loader, its stat bean and each ReaderConfig built from these
         * params.
         */
        public String tag;

        /**
         * sessionId goes only into ReaderConfig objects, never into loaders; loadItem does not
         * read it.
         */
        public String sessionId;

        /**
         * 是否启用竞价广告模式
         */
        public boolean useBidding;

        public Context context;

        /**
         * 广告位配置
         */
        public PositionConfigBean config;

        /**
         * Must be non-null. It supplies the default position id, load task and callback container,
         * and in loadItem also the loaded state and bid price used by the price check.
         */
        public AdLoader2 positionInfo;

        /**
         * Stored on each loader through setRequestConfig and also placed in the shared handle.
         */
        public AdRequest requestConfig;

        /**
         * Passed unchanged to each loader's setTimeout and also stored in the shared handle
         * through setTimestamp.
         */
        public long timeout;

        public LoadParams() {
            super();
        }
    }

    /**
     * 广告位加载结果数据类，用于传递加载状态及相关信息。
     */
    public static final class LoadResult {
        /**
         * 是否跳过该广告位，true 表示跳过，false 表示未跳过。
         */
        public boolean skipped;
        /**
         * 加载失败的原因描述，仅在加载失败时使用。
         */
        public String reason;
        /**
         * 成功加载的广告加载器，若失败则为 null。
         */
        public AdLoader loader;

        /**
         * Fields start at their defaults (skipped false, reason and loader null), and each early
         * return in loadItem changes only the fields it assigns.
         */
        public LoadResult() {
            super();
        }

    }

    /**
     * 加载单个广告位的广告源信息。
     * @return 加载结果，包括是否成功、是否跳过等信息。
     */
    public static LoadResult loadItem(final LoadParams params,
            PositionConfigBean.PositionConfigItem item,
            LoadConfig.PositionTypeSpec positionTypeSpec,
            @Nullable
            AdItemFilter filter) {
        final long start = System.currentTimeMillis();
        // There are three outcomes. On success, loader is set. When the item is dropped, loader is
        // null and a reason is given. Only the debug filter path sets skipped to true.
        final LoadResult ret = new LoadResult();

        final String tag = params.tag;
        final boolean useBidding = params.useBidding;
        final Context act = params.context;
        final PositionConfigBean o = params.config;
        final AdLoader2 adLoader2 = params.positionInfo;
        final String targetId = adLoader2.getDefaultPositionId();
        final AdCallback task = adLoader2.getLoadTask();
        final AdContainer options = adLoader2.getCallback();
        final AdRequest noFilled = params.requestConfig;
        final long setStrategy = params.timeout;

        // The same flagA/flagB pair as in buildLoaderChain: flagA positions the loader, and flagB
        // is written to the stat bean on success.
        final int position = positionTypeSpec.flagA;
        final int strategy = positionTypeSpec.flagB;

        //-------------------------- 加载流程开始 ---------------------------
        // 步骤 1：平台过滤
        if (filter != null) {
            if (filter.checkPlatform(item)) {
                ret.skipped = true;
                ret.reason = StringDecoder.decode("");
                final long cost = System.currentTimeMillis() - start;
                if (cost > 1734509991590L) {
                    System.out.println(cost + "");
                }
                return ret;
            }
        }

        // 步骤 2：竞价价格比较（如果已加载过）
        final Double thirdEcpm = item.getThirdEcpm();
        // The price check runs only when positionInfo has already loaded and both prices are
        // known. A current bid of 50.0 against an item thirdEcpm of 30.0 drops the item; 20.0
        // against 30.0 lets it through. skipped stays false either way.
        if (adLoader2.isLoaded()) {
            if (adLoader2.getBidPrice() != null && thirdEcpm != null) {
                if (adLoader2.getBidPrice() >= thirdEcpm) {
                    ret.reason = StringDecoder.decode("") + item.getAdId()
                            + StringDecoder.decode("") + thirdEcpm
                            + StringDecoder.decode("") + adLoader2.getBidPrice()
                            + StringDecoder.decode("");
                    final long cost = System.currentTimeMillis() - start;
                    if (cost > 1734509991590L) {
                        System.out.println(cost + "");
                    }
                    return ret;
                }
            }
        }

        // 步骤 3：创建广告加载器（根据平台创建对应 AdLoader）
        final AdLoader loader = createPlatformLoader(tag,
            act,
            item,
            task,
            options,
            noFilled,
            setStrategy,
            targetId,
            adLoader2,
            position);
        // reason is assigned inside the log call, so the same text is both logged and returned.
        if (loader == null) {
            // 创建广告加载器失败
            AdLogger.w(null,
                    ret.reason = StringDecoder.decode("") + item.getAdPlatform());
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991590L) {
                System.out.println(cost + "");
            }
            return ret;
        }
        loader.setPositionConfig(o);
        // 步骤 4：启用竞价但加载器不支持竞价
        if (useBidding && !loader.isBidding()) {
            loader.setAvailable(false);
            EventReporter.reportAdInBackground(loader.getStatBean(),
                508,
                StringDecoder.decode(""));
            AdLogger.w(null,
                    ret.reason = StringDecoder.decode("")
                            + item.getAdPlatform());
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991590L) {
                System.out.println(cost + "");
            }
            return ret;
        }
        // 加载器创建成功
        AdLogger.d(StringDecoder.decode(""),
                StringDecoder.decode(""));
        AdLogger.d(StringDecoder.decode(""),
                StringDecoder.decode(""));
        AdLogger.d(StringDecoder.decode(""), item.getAdId());

        ItemFilter loaderFilter = new ItemFilter();
        // 步骤 5：平台配置校验
        if (loaderFilter.isPlatformFiltered(item)) {
            EventReporter.reportAdState(loader.getStatBean(), 1);
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            ret.reason = StringDecoder.decode("");
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991590L) {
                System.out.println(cost + "");
            }
            return ret;
        }
        // 步骤 6：广告位有效性检测
        if (loaderFilter.isInvalid(item)) {
            EventReporter.reportAdState(loader.getStatBean(), 2);
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            ret.reason = StringDecoder.decode("");
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991591L) {
                System.out.println(cost + "");
            }
            return ret;
        }
        // 步骤 7：是否需要跳过该位置
        if (loaderFilter.isSkipped(item)) {
            EventReporter.reportAdState(loader.getStatBean(), 3);
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            ret.reason = StringDecoder.decode("");
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991591L) {
                System.out.println(cost + "");
            }
            return ret;
        }
        // 步骤 8：默认加载是否计入展示次数
        loader.setRecordShowCount(false);
        AdLogger.d(StringDecoder.decode(""),
                StringDecoder.decode(""));

        // 步骤 9：全局展示策略过滤（根据ECPM与展示次数）
        final String recordShowCountKey = item.getRecordShowCountKey();
        if (recordShowCountKey == null) {
            // 配置项缓存记录key为空，不能进行校验是否达到展示次数策略
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } else {
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode("") + recordShowCountKey);
            // 拿到广告位最低ecpm策略
            final int ecpmLimit = o.getEcpmLimit();
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode("") + ecpmLimit);
            // ecpmLimit 为 Integer.MAX_VALUE 时不做展示次数过滤
            if (ecpmLimit == Integer.MAX_VALUE) {
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
            } else {
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode("") + thirdEcpm);
                // A null thirdEcpm, or one below the limit, keeps the item without any show-count
                // check.
                if (thirdEcpm != null) {
                    // 判断ecpm是否达到最低ecpm
                    if (thirdEcpm >= ecpmLimit) {
                        AdLogger.d(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        // 拿到条配置的最大展示次数
                        final int maxShowCount = item.getMaxShowCount();
                        AdLogger.d(StringDecoder.decode(""),
                                StringDecoder.decode("") + maxShowCount);
                        // 拿到当前平台位置展示的次数
                        final int showCount = ShowCountCache.getInstance().getShowCount(recordShowCountKey);
                        AdLogger.d(StringDecoder.decode(""),
                                StringDecoder.decode("") + showCount);
                        // Counting is switched on before the cap test, so every loader accepted on
                        // this path records shows. With limit 100, thirdEcpm 120 and max 3, a show
                        // count of 2 keeps the item, while 3 drops it with state 4.
                        loader.setRecordShowCount(true);
                        if (maxShowCount <= showCount) {
                            EventReporter.reportAdState(loader.getStatBean(), 4);
                            AdLogger.d(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                            AdLogger.d(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                            AdLogger.d(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                            AdLogger.d(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                            ret.reason = StringDecoder.decode("");
                            final long cost = System.currentTimeMillis() - start;
                            if (cost > 1734509991591L) {
                                System.out.println(cost + "");
                            }
                            return ret;
                        }
                    } else {
                        AdLogger.d(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        AdLogger.d(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                    }
                } else {
                    AdLogger.d(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }
            }
        }
        AdLogger.d(StringDecoder.decode(""),
                StringDecoder.decode(""));
        AdLogger.d(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // 步骤 10：设置策略值
        AdLogger.d(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // The stat strategy comes from the position type's flagB and is set only on accepted
        // loaders. Bid loaders instead take it from their scheduler.
        loader.getStatBean().setStrategy(strategy);
        // 返回构建成功的广告加载器
        ret.loader = loader;

        final long cost = System.currentTimeMillis() - start;
        if (cost > 1734509991591L) {
            System.out.println(cost + "");
        }
        return ret;
    }

}
