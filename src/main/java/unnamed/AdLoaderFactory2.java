/*
 * Chooses which cached ad loader should replace, or give way to, the loader currently shown for an
 * ad position. It queries up to four pools (stats, high-eCPM, bottom-price and primary), and each
 * pool has its own switch for the position. selectBestLoaders and selectBestLoader apply the same
 * gating and the same comparison against the current loader's eCPM, and getPriorityScore settles
 * ties of equal price. The first ranks candidates through a TreeSet of LoaderWrapper and also
 * returns a runner-up, while the second keeps one loader per pool and merges them with
 * pickHigherEcpm. The chosen loader is activated only when keepLoaderReady is false, and
 * getLoaderInfos instead lists every cached loader of the enabled pools sorted by PriceComparator;
 * no state is kept between calls.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public class AdLoaderFactory2 {

    /**
     * Ranks a loader's state for the equal-eCPM tie-break. Null scores -1 and a loader that is not
     * available scores 0. An available loader that is not showing, playing or closed scores 9;
     * otherwise showing scores 8, playing 7 and closed 6. Because a null current loader scores -1,
     * any non-null candidate beats it in a tie.
     */
    private static int getPriorityScore(@Nullable AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991613L) {
                System.out.println(elapsed + "");
            }
            return -1;
        }
        boolean isShowing = adLoader.isShowing();
        boolean isPlaying = adLoader.isPlaying();
        boolean isClosed = adLoader.isClosed();
        boolean isReady = adLoader.isAvailable();

        // A loader is "fresh" only when it is available and none of the three busy states holds.
        // That test comes before the showing, playing and closed branches, so an available loader
        // that is also showing gets 8, not 9.
        boolean fresh = isReady && !isShowing && !isPlaying && !isClosed;

        int score;
        if (!adLoader.isAvailable()) {
            score = 0; // 广告不可用
        } else if (fresh) {
            score = 9; // 没有展示，不在播放，没有关闭，且可用
        } else if (isShowing) {
            score = 8; // 正在显示
        } else if (isPlaying) {
            score = 7; // 正在播放
        } else if (isClosed) {
            score = 6; // 已经关闭
        } else {
            score = 0; // 其他情况
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991613L) {
            System.out.println(elapsed + "");
        }
        return score;
    }



    /**
     * 基于策略（自动选择最优广告源）
     *
     * @param adCode               广告位ID
     * @param positionLoader       广告位实体类
     * @param currentLoader        当前上下文中展示的广告
     * @param isPreferCurrent      是否优先选择当前上下文中展示的广告
     * @param keepLoaderReady      为 false 时激活选中的广告
     * @return 下标 0 为选中的广告，下标 1 为备选广告
     */
    public static AdLoader[] selectBestLoaders(String adCode, AdLoader2 positionLoader, AdLoader currentLoader, boolean isPreferCurrent, boolean keepLoaderReady) {
        long startTime = System.currentTimeMillis();
        // With no current loader the comparison price is -1.0, so any candidate priced 0 or more
        // passes the "cheaper than current" check below; for example, 0.0 < -1.0 is false.
        double currEcpm = currentLoader != null ? currentLoader.getEcpm() : -1.0;
        // The position config may be null. The stats pool is then switched off by its null test,
        // while the high-eCPM and bottom-price managers receive the null config as is.
        PositionConfigBean configBean = AdPositionCache.getPositionConfig(adCode);

        String positionKey = positionLoader.getCacheKey();
        String positionHighEcpm = positionLoader.getHighEcpmKey();
        String positionBase = positionLoader.getStatusText();
        String positionPre = positionLoader.getPriorityText();
        String logTag = positionLoader.getLogTag();

        // 高价缓存
        AdLoader[] highEcpmLoaders = null;
        // Each pool is queried only when its own switch allows this position. A pool that is off
        // leaves its array null, and addWrappers skips a null array.
        if (HighEcpmPositionManager.getInstance().isAllowedForPosition(adCode, configBean)) {
            AdLogger.d(logTag, StringDecoder.decode(""));
            highEcpmLoaders = LoaderCache.getHighEcpmProvider().selectLoaders(positionHighEcpm, currentLoader, isPreferCurrent);

            if (highEcpmLoaders != null && highEcpmLoaders[0] != null) {
                AdLoader adLoader = highEcpmLoaders[0];
                AdLogger.d(logTag, StringDecoder.decode("") + adLoader.getSourceId());
                AdLogger.d(logTag, StringDecoder.decode("") + adLoader.getEcpm());
            } else {
                AdLogger.d(logTag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.d(logTag, StringDecoder.decode(""));
        }

        // 主池
        AdLoader[] primaryLoaders = null;
        if (AdConfigManager.isEnabled()) {
            AdLogger.d(logTag, StringDecoder.decode(""));

            // Only the primary pool is keyed by the status text together with adCode and the
            // position's last error. The other pools take just their key, the current loader and
            // isPreferCurrent.
            primaryLoaders = LoaderCache.getPrimaryProvider().selectLoaders(positionBase, adCode, positionLoader.getLastError(), currentLoader, isPreferCurrent);

            if (primaryLoaders != null && primaryLoaders[0] != null) {
                AdLoader adLoader = primaryLoaders[0];
                AdLogger.d(logTag, StringDecoder.decode("") + adLoader.getSourceId());
                AdLogger.d(logTag, StringDecoder.decode("") + adLoader.getEcpm());
            } else {
                AdLogger.d(logTag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.d(logTag, StringDecoder.decode(""));
        }

        // 展示池
        AdLoader[] statsLoaders = null;
        // The stats pool needs a non-null config that enables caching, so a missing config turns
        // it off here.
        if (configBean != null && configBean.isEnableCache()) {
            AdLogger.d(logTag, StringDecoder.decode(""));
            statsLoaders = LoaderCache.getStatsProvider().selectLoaders(positionKey, currentLoader, isPreferCurrent);

            if (statsLoaders != null && statsLoaders[0] != null) {
                AdLoader adLoader = statsLoaders[0];
                AdLogger.d(logTag, StringDecoder.decode("") + adLoader.getSourceId());
                AdLogger.d(logTag, StringDecoder.decode("") + adLoader.getEcpm());
            } else {
                AdLogger.d(logTag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.d(logTag, StringDecoder.decode(""));
        }

        // 底价池
        AdLoader[] trackerLoaders = null;
        if (BottomAdPoolManager.getInstance().canLoadPosition(adCode, configBean)) {
            AdLogger.d(logTag, StringDecoder.decode(""));
            trackerLoaders = LoaderCache.getTrackerProvider().selectLoaders(positionPre, currentLoader, isPreferCurrent);

            if (trackerLoaders != null && trackerLoaders[0] != null) {
                AdLoader adLoader = trackerLoaders[0];
                AdLogger.d(logTag, StringDecoder.decode("") + adLoader.getSourceId());
                AdLogger.d(logTag, StringDecoder.decode("") + adLoader.getEcpm());
            } else {
                AdLogger.d(logTag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.d(logTag, StringDecoder.decode(""));
        }

        // All non-null candidates from the four pools go into one set sorted by LoaderWrapper's
        // comparison. A TreeSet keeps only the first of wrappers that compare equal, so for such
        // ties the insertion order (stats, high-eCPM, bottom-price, primary) decides which one
        // survives.
        NavigableSet<LoaderWrapper> treeSet = new TreeSet<>();
        addWrappers(treeSet, statsLoaders);
        addWrappers(treeSet, highEcpmLoaders);
        addWrappers(treeSet, trackerLoaders);
        addWrappers(treeSet, primaryLoaders);

        // first() is the top-ranked candidate. It is fixed before the current loader is added, so
        // the current loader can never be returned in slot 0 through this path.
        LoaderWrapper firstWrapper = null;
        if (!treeSet.isEmpty()) {
            firstWrapper = treeSet.first();
        }
        AdLoader firstLoader = firstWrapper != null ? firstWrapper.adLoader : null;

        // The current loader joins the set only now, so it can still become the runner-up that
        // higher() returns. A null current loader is dropped by addWrappers.
        addWrappers(treeSet, currentLoader);

        // 找出下一个 loader
        LoaderWrapper higherWrapper = null;
        // higher() gives the next element strictly after the top candidate, or null when the top
        // candidate is the only element.
        if (firstWrapper != null && !treeSet.isEmpty()) {
            higherWrapper = treeSet.higher(firstWrapper);
        }
        AdLoader higherLoader = higherWrapper != null ? higherWrapper.adLoader : null;

        // 返回数据，默认无可用广告
        AdLoader[] loaders = new AdLoader[2];
        loaders[0] = null;
        // Slot 1 already holds the runner-up, so the early returns below still hand the caller a
        // fallback. Slot 0 stays null unless a replacement is chosen.
        loaders[1] = higherLoader;

        // 没有可用缓存
        if (firstLoader == null) {
            // This is reached only when every pool was off or empty, which leaves the set empty,
            // so both slots are null.
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991613L) {
                System.out.println(elapsed + "");
            }
            return loaders;
        }

        // 是否当前正在使用
        if (firstLoader == currentLoader) {
            // The top candidate is the ad already shown, so slot 0 stays null to mean "keep the
            // current ad".
            AdLogger.d(logTag, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991613L) {
                System.out.println(elapsed + "");
            }
            return loaders;
        }

        double fresEcpm = firstLoader.getEcpm();

        AdLogger.d(logTag, StringDecoder.decode("") + firstLoader.getName() + StringDecoder.decode("") + firstLoader.getSourceId() + StringDecoder.decode("") + fresEcpm);
        // When the caller prefers the current ad and it passes AdLoaderHelper.isValidLoader, the
        // price and state checks are skipped and the top candidate is taken as is.
        if (isPreferCurrent && currentLoader != null && AdLoaderHelper.isValidLoader(currentLoader)) {
            AdLogger.d(logTag, StringDecoder.decode("") + fresEcpm);
        } else {
            // 缓存价格低于当前广告时，继续使用当前广告
            if (fresEcpm < currEcpm) {
                AdLogger.d(logTag, StringDecoder.decode("") + fresEcpm + StringDecoder.decode("") + currEcpm + StringDecoder.decode(""));
                // A cheaper candidate is not discarded: it is offered as the fallback in slot 1 in
                // place of the runner-up. For example, a current ad at 12.5 and a candidate at
                // 10.0 give [null, candidate].
                loaders[1] = firstLoader;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509991613L) {
                    System.out.println(elapsed + "");
                }
                return loaders;
            }
            // 如果价格一样，比较优先级
            if (fresEcpm == currEcpm) {
                // Equal prices fall back to state scores, and the current ad wins an equal score.
                // Example: both at 10.0, with a fresh candidate (9) and a showing current ad (8);
                // 8 >= 9 is false, so the candidate is selected. If the current ad were also
                // fresh, 9 >= 9 would keep it.
                int firstCacheFlag = getPriorityScore(firstLoader);
                int currLoaderFlag = getPriorityScore(currentLoader);
                if (currLoaderFlag >= firstCacheFlag) {
                    AdLogger.d(logTag, StringDecoder.decode("") + fresEcpm + StringDecoder.decode("") + firstLoader.getSourceId() + StringDecoder.decode("") + currentLoader.getSourceId() + StringDecoder.decode(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509991613L) {
                        System.out.println(elapsed + "");
                    }
                    return loaders;
                }
            }
        }

        // Activation happens only after every check that can keep the current ad has passed, so a
        // loader this method returns outside slot 0 is never activated here.
        if (!keepLoaderReady) {
            firstLoader.activate();
        }

        loaders[0] = firstLoader;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991613L) {
            System.out.println(elapsed + "");
        }
        return loaders;
    }

    /**
     * 基于策略（自动选择最优广告源）
     *
     * @param adCode               广告位ID
     * @param positionLoader       广告位实体类
     * @param currentLoader        当前上下文中展示的广告
     * @param isPreferCurrent      是否优先选择当前上下文中展示的广告
     * @param keepLoaderReady      为 false 时激活选中的广告
     * @return 当前场景中最佳广告，没有可替换的广告时为 null
     */
    public static AdLoader selectBestLoader(String adCode, AdLoader2 positionLoader, AdLoader currentLoader, boolean isPreferCurrent, boolean keepLoaderReady) {
        long startTime = System.currentTimeMillis();
        // Uses the same per-pool gating and current-loader checks as selectBestLoaders, but each
        // pool yields one loader and no runner-up is kept. Every path that keeps the current ad
        // returns null.
        double currEcpm = currentLoader != null ? currentLoader.getEcpm() : -1.0;

        PositionConfigBean configBean = AdPositionCache.getPositionConfig(adCode);

        String positionKey = positionLoader.getCacheKey();
        String positionHighEcpm = positionLoader.getHighEcpmKey();
        String positionBase = positionLoader.getStatusText();
        String positionPre = positionLoader.getPriorityText();
        String logTag = positionLoader.getLogTag();


        // 获取高价 Loader
        AdLoader highEcpmLoader = null;
        if (HighEcpmPositionManager.getInstance().isAllowedForPosition(adCode, configBean)) {
            AdLogger.d(logTag, StringDecoder.decode(""));
            // The trailing true goes to the high-eCPM, primary and stats providers; the
            // bottom-price provider below is called without that argument.
            highEcpmLoader = LoaderCache.getHighEcpmProvider().selectLoader(positionHighEcpm, currentLoader, isPreferCurrent, true);
            if (highEcpmLoader != null) {
                AdLogger.d(logTag, StringDecoder.decode("") + highEcpmLoader.getSourceId());
                AdLogger.d(logTag, StringDecoder.decode("") + highEcpmLoader.getEcpm());
            } else {
                AdLogger.d(logTag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.d(logTag, StringDecoder.decode(""));
        }

        // 获取主池 Loader
        AdLoader primaryLoader = null;
        if (AdConfigManager.isEnabled()) {
            AdLogger.d(logTag, StringDecoder.decode(""));
            primaryLoader = LoaderCache.getPrimaryProvider().selectLoader(positionBase, adCode, positionLoader.getLastError(), currentLoader, isPreferCurrent, true);
            if (primaryLoader != null) {
                AdLogger.d(logTag, StringDecoder.decode("") + primaryLoader.getSourceId());
                AdLogger.d(logTag, StringDecoder.decode("") + primaryLoader.getEcpm());
            } else {
                AdLogger.d(logTag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.d(logTag, StringDecoder.decode(""));
        }

        // 获取展示池 Loader
        AdLoader statsLoader = null;
        if (configBean != null && configBean.isEnableCache()) {
            AdLogger.d(logTag, StringDecoder.decode(""));
            statsLoader = LoaderCache.getStatsProvider().selectLoader(positionKey, currentLoader, isPreferCurrent, true);
            if (statsLoader != null) {
                AdLogger.d(logTag, StringDecoder.decode("") + statsLoader.getSourceId());
                AdLogger.d(logTag, StringDecoder.decode("") + statsLoader.getEcpm());
            } else {
                AdLogger.d(logTag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.d(logTag, StringDecoder.decode(""));
        }


        // 获取底价池 Loader
        AdLoader trackerLoader = null;
        if (BottomAdPoolManager.getInstance().canLoadPosition(adCode, configBean)) {
            AdLogger.d(logTag, StringDecoder.decode(""));
            trackerLoader = LoaderCache.getTrackerProvider().selectLoader(positionPre, currentLoader, isPreferCurrent);
            if (trackerLoader != null) {
                AdLogger.d(logTag, StringDecoder.decode("") + trackerLoader.getSourceId());
                AdLogger.d(logTag, StringDecoder.decode("") + trackerLoader.getEcpm());
            } else {
                AdLogger.d(logTag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.d(logTag, StringDecoder.decode(""));
        }


        // 价格相同时依次优先展示池、高价池、底价池、主池
        AdLoader fresLoader = pickHigherEcpm(statsLoader, pickHigherEcpm(highEcpmLoader, pickHigherEcpm(trackerLoader, primaryLoader)));

        // fresLoader comes from nested pickHigherEcpm calls: bottom-price against primary first,
        // then high-eCPM, then stats. Since the left argument wins at equal eCPM, ties go to
        // stats, then high-eCPM, then bottom-price, then primary. Example: stats 5.0, high 8.0,
        // bottom 8.0 and primary 3.0; bottom beats primary, high ties bottom and wins, and stats
        // loses, giving the high-eCPM loader.
        if (fresLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991613L) {
                System.out.println(elapsed + "");
            }
            return null; // 没有可用缓存
        }
        // The best cached loader is the ad already shown, so there is nothing to swap in.
        if (fresLoader == currentLoader){
            AdLogger.d(logTag, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991613L) {
                System.out.println(elapsed + "");
            }
            return null; // 是否当前正在使用
        }
        double fresEcpm = fresLoader.getEcpm();

        AdLogger.d(logTag, StringDecoder.decode("") + fresLoader.getName() + StringDecoder.decode("") + fresLoader.getSourceId() + StringDecoder.decode("") + fresEcpm);

        // As in selectBestLoaders, a valid preferred current ad bypasses the price comparison, and
        // the candidate is still returned and possibly activated.
        if (isPreferCurrent && currentLoader != null && AdLoaderHelper.isValidLoader(currentLoader)) {
            AdLogger.d(logTag, StringDecoder.decode("") + fresEcpm);
        } else {
            // 缓存价格低于当前广告时，返回 null 代表不使用缓存中的广告
            if (fresEcpm < currEcpm) {
                // Here a cheaper candidate is simply dropped; unlike the array variant, it is not
                // offered back to the caller.
                AdLogger.d(logTag, StringDecoder.decode("") + fresEcpm + StringDecoder.decode("") + currEcpm + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509991613L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            // 如果价格一样，比较优先级
            if (fresEcpm == currEcpm) {
                // With equal eCPM, the candidate is returned only if its state score is strictly
                // higher than the current loader's.
                int firstCacheFlag = getPriorityScore(fresLoader);
                int currLoaderFlag = getPriorityScore(currentLoader);
                if (currLoaderFlag >= firstCacheFlag) {
                    AdLogger.d(logTag, StringDecoder.decode("") + fresEcpm + StringDecoder.decode("") + fresLoader.getSourceId() + StringDecoder.decode("") + currentLoader.getSourceId() + StringDecoder.decode(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509991613L) {
                        System.out.println(elapsed + "");
                    }
                    return null;
                }
            }
        }

        // Activation runs only on the success path, after every null return has been ruled out.
        if (!keepLoaderReady) {
            fresLoader.activate();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991613L) {
            System.out.println(elapsed + "");
        }
        return fresLoader;
    }

    /**
     * 基于策略（自动选择最优广告源，此方法会自动激活广告缓存）
     *
     * @param adCode               广告位ID
     * @param positionLoader       广告位实体类
     * @param currentLoader        当前上下文中展示的广告
     * @param isPreferCurrent      是否优先选择当前上下文中展示的广告
     * @return 当前场景中最佳广告，没有可替换的广告时为 null
     */
    public static AdLoader selectLoader(String adCode, AdLoader2 positionLoader, AdLoader currentLoader, boolean isPreferCurrent) {
        long startTime = System.currentTimeMillis();
        // Delegates with keepLoaderReady set to false, so any loader returned has already had
        // activate() called on it.
        AdLoader adLoader = selectBestLoader(adCode, positionLoader, currentLoader, isPreferCurrent, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991612L) {
            System.out.println(elapsed + "");
        }
        return adLoader;
    }

    /**
     * 获取各广告池中所有的 AdLoader 信息并排序
     *
     * @param positionId 广告位ID
     * @param vPriorityPosId 各广告池的查询键
     * @return 所有的 AdLoader 信息
     */
    public static List<AdLoaderInfo> getLoaderInfos(@NonNull String positionId, int vPriorityPosId) {
        long startTime = System.currentTimeMillis();
        // Builds a flat listing of every cached loader in the enabled pools instead of choosing
        // one; no loader is activated.
        PositionConfigBean configBean = AdPositionCache.getPositionConfig(positionId);
        String vAdPosId = configBean != null ? configBean.getVAdPosId() : null;
        // The stats pool is keyed by the config's vAdPosId. It falls back to positionId when the
        // config is missing or the id is null or empty.
        if (TextUtils.isEmpty(vAdPosId)) vAdPosId = positionId;
        // The primary, high-eCPM and bottom-price pools are all queried with the same key, the
        // decimal text of vPriorityPosId; for example, 3 becomes "3".
        String positionBase = String.valueOf(vPriorityPosId);
        String positionHighEcpm = String.valueOf(vPriorityPosId);
        String positionPre = String.valueOf(vPriorityPosId);

        List<AdLoaderInfo> adLoaderInfoList = new ArrayList<>();
        Set<CachedAdLoader> cachedAdLoaderSet;

        // 各广告池的开启状态
        boolean enableHighEcpm = HighEcpmPositionManager.getInstance().isAllowedForPosition(positionId, configBean);
        // enable_highEcpm holds AdConfigManager.isEnabled(), the switch that gates the primary
        // pool in the selection methods, and it gates the primary pool below as well.
        boolean enable_highEcpm = AdConfigManager.isEnabled();
        boolean enableCache = configBean != null && configBean.isEnableCache();
        boolean enableTracker = BottomAdPoolManager.getInstance().canLoadPosition(positionId, configBean);

        // 获取展示缓存价格信息
        if (enableCache) {
            // The trailing true is forwarded to each provider's getCachedLoaders. A null or empty
            // result adds nothing to the list.
            cachedAdLoaderSet = LoaderCache.getStatsProvider().getCachedLoaders(vAdPosId, true);
            addInfos(adLoaderInfoList, cachedAdLoaderSet);
        }

        // 获取高价缓存价格信息
        if (enableHighEcpm) {
            cachedAdLoaderSet = LoaderCache.getHighEcpmProvider().getCachedLoaders(positionHighEcpm, true);
            addInfos(adLoaderInfoList, cachedAdLoaderSet);
        }

        // 获取底价池价格信息
        if (enableTracker) {
            cachedAdLoaderSet = LoaderCache.getTrackerProvider().getCachedLoaders(positionPre, true);
            addInfos(adLoaderInfoList, cachedAdLoaderSet);
        }

        // 获取主池价格信息
        if (enable_highEcpm) {
            cachedAdLoaderSet = LoaderCache.getPrimaryProvider().getCachedLoaders(positionBase, true);
            addInfos(adLoaderInfoList, cachedAdLoaderSet);
        }

        // Collections.sort is stable, so entries that PriceComparator ranks equal keep the order
        // in which their pools were appended: stats, high-eCPM, bottom-price, primary. A loader
        // cached in two pools appears twice, since nothing here removes duplicates.
        Collections.sort(adLoaderInfoList, new PriceComparator());

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991613L) {
            System.out.println(elapsed + "");
        }
        return adLoaderInfoList;
    }


    /**
     * Accepts either an array returned by a pool or a single loader through varargs, and skips a
     * null array and null elements. When the target is a TreeSet, a wrapper that compares equal to
     * one already present is not added.
     */
    private static void addWrappers(Collection<LoaderWrapper> wrappers, AdLoader... adLoaders) {
        long startTime = System.currentTimeMillis();
        if (adLoaders != null) {
            for (AdLoader adLoader : adLoaders) {
                if (adLoader == null) continue;
                wrappers.add(new LoaderWrapper(adLoader));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991613L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Appends one AdLoaderInfo per cached entry, built from its adLoader, in the set's iteration
     * order. A null or empty set leaves the list unchanged.
     */
    private static void addInfos(List<AdLoaderInfo> adLoaderInfoList, Set<CachedAdLoader> cachedAdLoaderSet) {
        long startTime = System.currentTimeMillis();
        if (cachedAdLoaderSet != null && cachedAdLoaderSet.size() != 0) {
            for (CachedAdLoader cachedAdLoader : cachedAdLoaderSet) {
                adLoaderInfoList.add(new AdLoaderInfo(cachedAdLoader.adLoader));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991613L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the only non-null argument when just one is present, and null when both are null.
     * Otherwise it returns the loader with the higher eCPM, and loaderA wins ties, so the nesting
     * order at the call site sets pool precedence.
     */
    private static AdLoader pickHigherEcpm(AdLoader loaderA, AdLoader loaderB) {
        long startTime = System.currentTimeMillis();
        AdLoader result;
        if (loaderB == null) {
            result = loaderA;
        } else if (loaderA == null) {
            result = loaderB;
        } else if (loaderA.getEcpm() >= loaderB.getEcpm()) {
            result = loaderA;
        } else {
            result = loaderB;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991613L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
