/*
 * Runs one ad reload pass for high eCPM values. requestAds checks the eCPM against a threshold,
 * then fetches a per-platform rule list over the network. In the asynchronous callback it turns
 * the rules into a lowercase-keyed map and passes the loader sets of four LoaderCache providers
 * through filterLoaders into one shared result map. loadAds then re-checks each survivor with
 * isLoaderUsable and starts a fresh load for it. The static running flag spans the whole pass: it
 * is set before the fetch and cleared only on the early-exit paths or at the end of the callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.AbnormalParamResp;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告请求调度器，核心职责：
 *
 * 1. 从远程接口获取平台风险列表
 * 2. 根据返回的规则过滤可用的广告加载器
 * 3. 执行广告请求
 *
 */
public class AdRequestDispatcher {

    // 全局运行状态标记，防止并发调用
    private static final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * 从远程接口获取风控平台列表，结果（失败时为 null）通过 observer 回调。
     */
    private static void fetchRiskPlatforms(final Observer<List<AbnormalParamResp.AbnormalParam>> observer) {
        long start = System.currentTimeMillis();
        // The request URL comes from DeviceParams.joinWithTimestamp over three decoded segments.
        // The request is sent at priority 1 with Volley's DefaultRetryPolicy: a 15 000 ms initial
        // timeout and up to 3 retries.
        AppConfig appConfig = ServiceLocator.getService(AppConfig.class);
        String prefix = appConfig.getPlatformType() == 0 ? "" : "";
        String signInput = DeviceParams.joinWithTimestamp(StringDecoder.decode(prefix), StringDecoder.decode(""), StringDecoder.decode(""));

        ((JsonRequestBuilder) JsonRequestBuilder.builder(AppSdk.getApplication())
                .setUrl(signInput)
                .setSuccessListener(response -> {
                    long s = System.currentTimeMillis();
                    // Stays null when the response is null, when fastjson throws JSONException
                    // while parsing, or when parsing yields null, so the observer sees the same
                    // null as on a network error.
                    List<AbnormalParamResp.AbnormalParam> result = null;
                    if (response != null) {
                        if (AppSdk.isDebug()) {
                            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                        }
                        // 解析 AbnormalParamResp 响应体
                        try {
                            // The response is serialised with toString and parsed again into
                            // AbnormalParamResp, and only its riskPlatforms list is kept.
                            AbnormalParamResp parsed = JSON.parseObject(response.toString(), AbnormalParamResp.class);
                            if (parsed != null) {
                                // 取出 riskPlatforms 数组
                                result = parsed.getRiskPlatforms();
                            }
                        } catch (com.alibaba.fastjson.JSONException ignored) {
                        }
                    }
                    // The observer is called exactly once per completed request, on success or
                    // error, which is what lets requestAds clear the running flag in every
                    // outcome.
                    if (observer != null) {
                        observer.onChanged(result);
                    }
                    long cost = System.currentTimeMillis() - s;
                    if (cost > 1734509991619L) {
                        System.out.println(cost + "");
                    }
                })
                .setErrorListener(error -> {
                    long s = System.currentTimeMillis();
                    // 网络请求失败，回调 null
                    if (observer != null) {
                        // Network failure and parse failure reach the observer the same way, so
                        // callers cannot tell them apart.
                        observer.onChanged(null);
                    }
                    long cost = System.currentTimeMillis() - s;
                    if (cost > 1734509991619L) {
                        System.out.println(cost + "");
                    }
                })
                .setPriority(1)
                .setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15_000, 3, 1f))
                .build())
                .execute();

        long cost = System.currentTimeMillis() - start;
        if (cost > 1734509991619L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 判断加载器是否可用。
     */
    private static boolean isLoaderUsable(AdLoader adLoader) {
        long start = System.currentTimeMillis();

        // A loader with no AdLoader2 cannot be checked or reloaded, so it is rejected before any
        // state is read.
        if (adLoader == null || adLoader.getAdLoader2() == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991619L) {
                System.out.println(cost + "");
            }
            return false;
        }

        // The checks run in a fixed order: first the loader's own state (loading, loaded,
        // destroyed), then four cache lookups. The first match returns false, so a loader is
        // usable only when every check misses.
        AdLoader2 loaderData = adLoader.getAdLoader2();

        if (loaderData.isLoading()) {
            // Rejects a loader whose load is still running, so the same position is not started
            // twice.
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                    adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceId() + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991619L) {
                System.out.println(cost + "");
            }
            return false;
        }

        if (loaderData.isLoaded()) {
            // Rejects a loader that already holds a loaded ad, since reloading would replace a
            // result that is ready.
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                    adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceId() + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991619L) {
                System.out.println(cost + "");
            }
            return false;
        }

        if (loaderData.isDestroyed()) {
            // Rejects a destroyed loader, since its AdLoader2 can no longer be used.
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                    adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceId() + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991619L) {
                System.out.println(cost + "");
            }
            return false;
        }

        // 主缓存中已有对应结果
        if (LoaderCache.getPrimaryProvider().getEntry(loaderData.getPositionKey()) != null) {
            // Reached when the primary provider already has an entry under this loader's position
            // key.
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                    adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceId() + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991619L) {
                System.out.println(cost + "");
            }
            return false;
        }

        // 未强制加载且二级缓存中已有对应加载器
        if (!(loaderData.getLoadConfig() != null && loaderData.getLoadConfig().isForceLoad()) &&
                LoaderCache.getSecondaryProvider().findLoader(loaderData.getPriorityLabel(), true) != null) {
            // Reached only when the load config is missing or not force-load and the secondary
            // provider has a loader for the priority label. A force-load config skips only this
            // check; the other three cache checks still apply.
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                    adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceId() + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991619L) {
                System.out.println(cost + "");
            }
            return false;
        }

        // 统计缓存中已有匹配项
        if (LoaderCache.getStatsProvider().findMatching(
                loaderData.getStatusText(), loaderData.getDefaultPositionId(), loaderData.getLastError(), true) != null) {
            // Reached when the stats provider matches the status text, default position id and
            // last error together.
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                    adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceId() + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991619L) {
                System.out.println(cost + "");
            }
            return false;
        }

        // 跟踪缓存中已有对应项
        if (LoaderCache.getTrackerProvider().lookup(loaderData.getEffectiveAdKey()) != null) {
            // Reached when the tracker provider already has an entry for the effective ad key;
            // this is the last check before the loader is accepted.
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                    adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceId() + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991619L) {
                System.out.println(cost + "");
            }
            return false;
        }

        // 全部判断通过，该加载器可用
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734509991619L) {
            System.out.println(cost + "");
        }
        return true;
    }

    /**
     * 将平台列表转换为以平台名称（小写）为键的 Map，方便快速查找
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> toPlatformMap(List<AbnormalParamResp.AbnormalParam> params) {
        long start = System.currentTimeMillis();
        ArrayMap<String, AbnormalParamResp.AbnormalParam> map = new ArrayMap<>();
        // Each element and its platform name must be non-null. Names are lowercased so lookups
        // ignore case. If two entries share a name, for example "Foo" and "foo", the later one in
        // the list replaces the earlier.
        for (AbnormalParamResp.AbnormalParam p : params) {
            map.put(p.getPlatform().toLowerCase(), p);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734509991619L) {
            System.out.println(cost + "");
        }
        return map;
    }

    /**
     * 根据风控规则过滤广告加载器集合。
     * <p>
     * 一个 AdLoader 要通过以下检查才会加入结果：
     * 平台名称在返回的平台列表中
     * 广告ID被允许
     * 广告位类型被允许
     * 加载器 ECPM 高于风控返回值
     * bid 相关限制
     */
    private static void filterLoaders(
            Collection<? extends SortedSet<CachedAdLoader>> loaderSets,
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap,
            ArrayMap<String, AdLoader> result,
            String tag
    ) {
        long start = System.currentTimeMillis();
        // A provider with no loader sets adds nothing to the result and only logs the tag.
        if (loaderSets == null || loaderSets.isEmpty()) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991619L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Null sets, null wrappers and wrappers without an adLoader are skipped one at a time, so
        // one bad entry does not stop the rest of the scan.
        for (SortedSet<CachedAdLoader> cachedSet : loaderSets) {
            if (cachedSet == null) {
                continue;
            }
            for (CachedAdLoader wrapper : cachedSet) {
                if (wrapper == null || wrapper.adLoader == null) {
                    continue;
                }
                AdLoader loader = wrapper.adLoader;

                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + wrapper.toString());

                // 获取平台名称（用于在 platformMap 中查找风控信息）
                String sdk = loader.getAdSource() != null
                        ? loader.getAdSource().getSdkName()
                        : StringDecoder.decode("");
                // The SDK name is lowercased to match the keys from toPlatformMap. A loader whose
                // platform is not in the rule list is dropped.
                if (!platformMap.containsKey(sdk.toLowerCase())) {
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + sdk + StringDecoder.decode("") + platformMap.keySet().toString());
                    continue;
                }

                // 获取该平台的风控参数
                AbnormalParamResp.AbnormalParam param = platformMap.get(sdk.toLowerCase());
                if (param == null) {
                    continue;
                }

                // 检查: 广告ID是否被允许
                if (!param.getAdIds().contains(StringDecoder.decode("")) && !param.getAdIds().contains(loader.getSourceId())) {
                    // Reached when the allowed ad ids hold neither the decoded wildcard entry nor
                    // this loader's source id.
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + loader.getSourceId());
                    continue;
                }

                // 检查: 广告位类型是否被允许（-99 表示全部允许）
                if (!param.getAdPosTypes().contains(-99) && !param.getAdPosTypes().contains(loader.getAdPosType())) {
                    // Reached when the allowed position types hold neither -99 nor this loader's
                    // type. For example, types [1, 3] reject a loader of type 2.
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + loader.getAdPosType());
                    continue;
                }

                // 检查: ECPM 是否满足阈值
                if (param.getEcpm() >= loader.getEcpm()) {
                    // The loader's eCPM must be strictly above the platform's value. With a rule
                    // value of 10, a loader at 10 is dropped and one at 12 passes.
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + param.getEcpm());
                    continue;
                }

                // 检查: 若 param 不包含 bid 而 loader 为 bid 类型则跳过
                if (!param.isIncludeBid() && (loader.isBidding() || loader.isBidding())) {
                    // Reached when the rule excludes bidding and the loader reports bidding;
                    // non-bidding loaders pass either way.
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode(""));
                    continue;
                }

                // 通过所有检查，加入结果集
                String key = TextUtils.isEmpty(loader.getCacheKey())
                        ? loader.getPositionId()
                        : loader.getCacheKey();

                // The key is the cache key, or the position id when the cache key is empty.
                // Loaders with the same key overwrite each other, so a later provider replaces
                // what an earlier one put in.
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + key);

                // The loader is marked for reloading and set to load mode 2 at the moment it
                // passes. These marks stay even if isLoaderUsable rejects it later or a loader
                // with the same key replaces it in the map.
                loader.setReloading(true);
                loader.setLoadMode(2);
                result.put(key, loader);
            }
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1734509991619L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 遍历最终过滤后的加载器映射表，逐个触发实际广告加载。
     */
    private static void loadAds(Context context, ArrayMap<String, AdLoader> loaders) {
        long start = System.currentTimeMillis();
        if (loaders == null || loaders.isEmpty()) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991619L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Iterates the merged map once, so each distinct key is loaded at most once per pass.
        for (String key : loaders.keySet()) {
            AdLoader loader = loaders.get(key);
            // Filtering checked only the rules. The state and cache checks run here, at load time,
            // so a loader may pass the rules and still be skipped.
            if (loader != null && isLoaderUsable(loader)) {
                loadAd(context, loader);
            }
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1734509991619L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 执行单个广告的实际加载请求。
     */
    private static void loadAd(Context context, AdLoader loader) {
        long start = System.currentTimeMillis();
        if (context == null || loader == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991619L) {
                System.out.println(cost + "");
            }
            return;
        }

        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
        // Only the position id carries over. A new AdRequest and a new AdLoader2 are built and
        // loaded, instead of reusing the loader's existing AdLoader2.
        AdRequest request = new AdRequest(loader.getPositionId());
        new AdLoader2(context, request).load();

        long cost = System.currentTimeMillis() - start;
        if (cost > 1734509991619L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 触发完整流程：获取风控数据、过滤加载器并加载广告。
     */
    public static void requestAds(final Context context, double ecpm) {
        long start = System.currentTimeMillis();

        // 防止并发重复调用
        if (running.get()) {
            // A call made while a pass is in progress returns at once and does not queue a second
            // pass.
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991618L) {
                System.out.println(cost + "");
            }
            return;
        }
        // The flag is set after the check and before the asynchronous fetch. It stays true until
        // the callback clears it, so a second call during the network request is also rejected.
        running.set(true);
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));

        // 获取 ECPM 阈值，用于决定是否需要走风控逻辑
        double threshold = 500d;  // 默认阈值 500

        // The position config's threshold replaces the default of 500 whenever a config exists,
        // even if its threshold is lower.
        AdSdkConfig.AdPositionConfig posConfig = AdSdkContext.getInstance().getPositionConfig();
        if (posConfig != null) {
            threshold = posConfig.threshold;
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + threshold);
        }

        // eCPM 低于阈值时不继续处理
        if (ecpm < threshold) {
            // With the default threshold, an eCPM of 300 stops here and clears the flag, while 600
            // goes on to the fetch. A value equal to the threshold also goes on.
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + ecpm + StringDecoder.decode("") + threshold);
            running.set(false);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734509991618L) {
                System.out.println(cost + "");
            }
            return;
        }

        // 正常流程：异步获取风控数据，然后在回调中继续后续调度
        fetchRiskPlatforms(riskList -> {
            long s = System.currentTimeMillis();
            // A null list (network or parse failure) and an empty list both end the pass here and
            // clear the flag without touching any cache.
            if (riskList == null || riskList.size() < 1) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                running.set(false);
                long cost = System.currentTimeMillis() - s;
                if (cost > 1734509991619L) {
                    System.out.println(cost + "");
                }
                return;
            }

            // 将风控列表转换为 Map，方便后续快速查找
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = toPlatformMap(riskList);

            // In debug builds, the whole platform map is logged as JSON so the rules applied can
            // be inspected.
            if (AppSdk.isDebug()) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(platformMap));
            }

            // 用于存储最终结果：key=广告标识, value=AdLoader
            ArrayMap<String, AdLoader> finalLoaders = new ArrayMap<>();

            // 依次对四个缓存源进行风控过滤
            filterLoaders(LoaderCache.getPrimaryProvider().getLoaderSets(), platformMap, finalLoaders, StringDecoder.decode(""));
            // All four providers are filtered in the order primary, secondary, stats, tracker into
            // the same map. When keys collide, the provider that comes later in this order wins.
            filterLoaders(LoaderCache.getSecondaryProvider().getLoaderSets(), platformMap, finalLoaders, StringDecoder.decode(""));
            filterLoaders(LoaderCache.getStatsProvider().getLoaderSets(), platformMap, finalLoaders, StringDecoder.decode(""));
            filterLoaders(LoaderCache.getTrackerProvider().getLoaderSets(), platformMap, finalLoaders, StringDecoder.decode(""));

            // 逐个加载通过过滤的广告加载器
            loadAds(context, finalLoaders);

            // The flag is cleared only after every usable loader has been started. The loads
            // themselves may still finish later.
            running.set(false);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - s;
            if (cost > 1734509991619L) {
                System.out.println(cost + "");
            }
        });

        // requestAds returns as soon as the fetch is queued, so the filtering and loading happen
        // later in the network callback and not within this call.
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734509991618L) {
            System.out.println(cost + "");
        }
    }
}
