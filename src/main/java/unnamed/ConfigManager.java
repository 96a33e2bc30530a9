/*
 * Fetches ad position configuration, prepares it and hands it to callers through callbacks.
 * loadPositionConfig first checks ConfigRepository's cache. A usable hit goes straight to
 * loadConfig with the preset-cache flag set; otherwise AdConfigLoader requests the config, with
 * success routed to loadConfig and failure to handleLoadError. Both paths end in deliverBean,
 * which fills a missing IP and copies position-level fields onto every ad and bid item before the
 * caller's callback runs. loadConfig then decides whether the delivered bean is saved through
 * AdPositionCache.saveConfig or only held in memory. The remaining public methods post other
 * requests and parse the JSON replies into beans with fastjson.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    private static final String logTag = StringDecoder.decode("");

    private final Context appContext;

    private final AdConfigLoader requester;
    private final BottomAdPoolManager cache;

    /**
     * The field is volatile so the double-checked locking in getInstance never exposes a partly
     * constructed instance to another thread.
     */
    private static volatile ConfigManager instance;

    private ConfigManager(Context context) {
        // Only the application context is kept, because the singleton outlives any Activity that
        // first asks for it.
        this.appContext = context.getApplicationContext();
        this.requester = new AdConfigLoader(appContext);
        this.cache = BottomAdPoolManager.getInstance();
    }

    /**
     * Once the instance exists, the context passed in on later calls is ignored.
     */
    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null list does nothing. For pool configs the pool id is copied into both position ids and
     * the pool name into the position name. Items are then stamped with a null product id and the
     * pool id as position id.
     */
    private void applyPoolConfigs(List<? extends PositionConfigBean> candidateList) {

        if (candidateList != null) {
            for (PositionConfigBean candidate : candidateList) {
                candidate.setCpAdPosId(candidate.getAdPoolId());
                candidate.setVAdPosId(candidate.getAdPoolId());
                candidate.setAdPosName(candidate.getAdPoolName());
                // Must run after the three setters above, because applyBeanToItems reads
                // getVAdPosId, getCpAdPosId and getAdPosName back from the same bean.
                applyBeanToItems(null, candidate.getAdPoolId(), candidate, candidate.getAdConfig());
                applyBeanToItems(null, candidate.getAdPoolId(), candidate, candidate.getBidConfigs());
            }
        }
    }

    /**
     * Overwrites each item's fields with the owning bean's values, so items carry their position's
     * strategy, limits and flags. The bean's showLimit becomes the item's maxShowCount. A null
     * target list returns at once. Callers choose the ids: deliverBean passes the config name and
     * mime type, while pool configs pass null and the pool id.
     */
    private void applyBeanToItems(String productId, String posId, PositionConfigBean data, ArrayList<PositionConfigBean.PositionConfigItem> targets) {

        if (targets == null) {
            return;
        }

        for (PositionConfigBean.PositionConfigItem image : targets) {
            image.setVAdPosId(data.getVAdPosId());
            image.setVadPosName(data.getVadPosName());

            image.setAdProductID(productId);
            image.setAdPositionID(posId);

            image.setStgId(data.getStgId());
            image.setStgName(data.getStgName());
            image.setCrowdId(data.getCrowdId());
            image.setModuleId(data.getModuleId());
            image.setModuleName(data.getModuleName());
            image.setCpAdPosId(data.getCpAdPosId());
            image.setAdPosName(data.getAdPosName());

            image.setAdPositionType(data.getAdPositionType());
            image.setAdPositionTypeName(data.getAdPositionTypeName());

            image.setMaxShowCount(data.getShowLimit());
            image.setEcpmLimit(data.getEcpmLimit());

            image.setMuted(data.getMuted());
            image.setIp(data.getIp());
            image.setAutoStrategyId(data.getAutoStrategyId());
            image.setAutoStrategyType(data.getAutoStrategyType());
            image.setBidStrategyType(data.getBidStrategyType());

            image.setUsePresetCache(data.isUsePresetCache());
            image.setUseLocalStgReason(data.getUseLocalStgReason());
        }
    }

    private void handleHighEcpmResponse(ResultCallback3<HighEcpmPositionConfigBean> cb, JSONObject resp) {

        // When parsing yields null, no pools are prepared, but cb.onSuccess is still called with
        // null, so callers must check it.
        HighEcpmPositionConfigBean cfg = JSON.parseObject(resp.toString(), HighEcpmPositionConfigBean.class);
        if (cfg != null) {
            applyPoolConfigs(cfg.poolConfigs);
            applyPoolConfigs(cfg.errorPoolConfigs);
            applyPoolConfigs(cfg.bottomAdPoolConfigs);
            applyPoolConfigs(cfg.errorBottomAdPoolConfigs);
        }
        cb.onSuccess(cfg);
    }

    /**
     * Success path for a fetched or cached bean. It first clears any blacklist entry for the mime
     * type. When the bean asks for a preset strategy and AdPositionCache holds one, that cached
     * bean is delivered in place of the fetched one.
     */
    private void loadConfig(final FormatConfig config, final PositionConfigBean positionData) {

        AdPositionCache.removeBlacklist(config.getMimeType());

        if (positionData.getAdPositionType() > 0) {
            StatsReporter2.report(positionData.getAdPositionType());
        }

        // Marks the bean as not coming from the local fallback; handleLoadError sets the same flag
        // to true for its fallback beans.
        positionData.setLocalCacheConfig(false);
        PositionConfigBean presetData = null;

        if (positionData.isUsePreStg()) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + config.getMimeType());

            presetData = AdPositionCache.getCachedConfig(config.getMimeType());

            if (presetData != null) {
                if (AppSdk.isDebug()) {
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(presetData));
                }
                presetData.setUseLocalStgReason(StringDecoder.decode(""));
            }
        }

        // The listener runs only if deliverBean accepts the bean. Beans that pass
        // isAllowedByStrategy are saved; the rest are held only in memory, and the caller's
        // callback is told in either case.
        deliverBean(config, new FailureListener() {
            @Override
            public void onSuccess(PositionConfigBean data) {
                if (data != null) {
                    if (ConfigManager.isAllowedByStrategy(ConfigManager.this, config, data)) {
                        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")
                                + config.getMimeType() + StringDecoder.decode(""));
                        AdPositionCache.saveConfig(config.getMimeType(), data);
                    } else {
                        AdPositionCache.putMemoryConfig(config.getMimeType(), data);
                    }
                }

                if (config.getCallback() != null) {
                    config.getCallback().onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (config.getCallback() != null) {
                    config.getCallback().onFail(code, message);
                }
            }
        }, presetData != null ? presetData : positionData);
    }

    /**
     * Static entry point that only forwards to the private check on the given manager.
     */
    public static boolean isAllowedByStrategy(ConfigManager manager, FormatConfig format, PositionConfigBean data) {
        return manager.isNetworkAllowed(format, data);
    }

    /**
     * A bean may be saved only when it uses no preset strategy, no preset cache, and no bid
     * strategy lacking parameters. Example: a bid-strategy bean whose format has an empty
     * parameter map makes invalidBidStrategy true, so the result is false and loadConfig keeps it
     * in memory only. Cache hits from loadPositionConfig set usePresetCache, so they are never
     * saved again.
     */
    private boolean isNetworkAllowed(FormatConfig format, PositionConfigBean data) {
        boolean invalidBidStrategy = data.isBidStrategy() && (format.getParameters() == null || format.getParameters().size() == 0);
        boolean usePreStr = data.isUsePreStg();
        boolean usePresetCache = data.isUsePresetCache();

        boolean allowed = !usePreStr && !invalidBidStrategy && !usePresetCache;

        // Only the preset-strategy and bid-strategy rejections are logged; a preset-cache
        // rejection stays silent.
        if (AdLogger.isDebug() && !allowed) {
            if (usePreStr) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + format.getMimeType() + StringDecoder.decode(""));
            } else if (invalidBidStrategy) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + format.getMimeType() + StringDecoder.decode(""));
            }
        }
        return allowed;
    }

    /**
     * A NoConnectionError gets no fallback and goes straight to onFail. For other errors, formats
     * not of the type-one-without-parameters kind try AdPositionCache first and then the
     * repository config with argument 0.
     */
    private void handleLoadError(final FormatConfig config, VolleyError error) {

        PositionConfigBean fallbackData = null;

        if (!(error instanceof NoConnectionError)) {
            if (!config.isTypeOneWithoutParameters()) {
                fallbackData = AdPositionCache.getCachedConfig(config.getMimeType());
                if (fallbackData == null) {
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + error.getClass().getSimpleName());
                    fallbackData = ConfigRepository.getInstance().getConfig(config.getMimeType(), 0).getBean();
                    if (fallbackData == null) {
                        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + config.getMimeType() + StringDecoder.decode(""));
                    }
                } else {
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else {
                AdLogger.e(StringDecoder.decode(""), StringDecoder.decode("") + error);
            }
        }

        Pair<Integer, String> errorInfo = getErrorInfo(error);

        // The fallback is flagged as local, and its reason records the mapped code and message. It
        // is delivered with the config's own callback, skipping loadConfig's save decision, and is
        // then held in memory only.
        if (fallbackData != null) {
            fallbackData.setLocalCacheConfig(true);
            fallbackData.setUseLocalStgReason(errorInfo.first + StringDecoder.decode("") + errorInfo.second);

            deliverBean(config, config.getCallback(), fallbackData);
            AdPositionCache.putMemoryConfig(config.getMimeType(), fallbackData);
        } else if (config.getCallback() != null) {
            config.getCallback().onFail(errorInfo.first, errorInfo.second);
        }
    }

    /**
     * Maps a Volley error to a code and message. A YGServerError keeps its own code. ParseError
     * gives -500 with the stack trace appended, TimeoutError 500, NoConnectionError -500, and
     * anything else -1. Timeout and no-connection replace the message entirely, while the others
     * keep the class name and error message.
     */
    private Pair<Integer, String> getErrorInfo(VolleyError error) {
        int code;
        String message;

        StringBuilder stackTraceBuilder;
        StackTraceElement[] elements;

        message = error.getClass().getSimpleName() + StringDecoder.decode("") + error.getMessage();
        if (error instanceof YGServerError) {
            code = ((YGServerError) error).getErrorCode();
            message = StringDecoder.decode("") + message;
        } else {
            if (error instanceof ParseError) {
                stackTraceBuilder = new StringBuilder();
                stackTraceBuilder.append(StringDecoder.decode(""));
                elements = error.getStackTrace();
                for (StackTraceElement element : elements) {
                    stackTraceBuilder.append(StringDecoder.decode(""));
                    stackTraceBuilder.append(element.toString());
                }
                message = message + stackTraceBuilder.toString();
                code = -500;
            } else if (error instanceof TimeoutError) {
                message = StringDecoder.decode("");
                code = 500;
            } else if (error instanceof NoConnectionError) {
                message = StringDecoder.decode("");
                code = -500;
            } else {
                code = -1;
            }
        }

        return new Pair<>(code, message);
    }

    /**
     * The algorithm manager runs for algorithm-strategy beans even when there is no callback. A
     * null or empty bean fails with code -1.
     */
    private void deliverBean(final FormatConfig config, final FailureListener callback, final PositionConfigBean data) {

        if (data != null && data.isAlgStrategy()) {
            AlgorithmManager.getInstance().run();
        }

        if (callback == null) {
            return;
        }

        if (data == null || data.isEmpty()) {
            callback.onFail(-1, StringDecoder.decode(""));
            return;
        }

        // The IP is filled before the items are stamped, because applyBeanToItems copies getIp
        // onto every item.
        if (TextUtils.isEmpty(data.getIp())) {
            data.setIp(AdConfigManager.getInstance().getIp());
        }

        applyBeanToItems(config.getName(), config.getMimeType(), data, data.getAdConfig());
        applyBeanToItems(config.getName(), config.getMimeType(), data, data.getBidConfigs());

        callback.onSuccess(data);
    }

    /**
     * Public entry point; its result reaches config's callback through loadConfig, or through
     * handleLoadError on failure.
     */
    public void loadPositionConfig(final FormatConfig config) {

        final ApiCallbacks.SuccessCallback<PositionConfigBean> cb = new ApiCallbacks.SuccessCallback<PositionConfigBean>() {

            @Override
            public void onSuccess(PositionConfigBean data) {
                loadConfig(config, data);
            }
        };

        final ApiCallbacks.ErrorCallback errCb = new ApiCallbacks.ErrorCallback() {

            @Override
            public void onError(VolleyError error) {
                handleLoadError(config, error);
            }
        };

        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));

        // A cache hit is used only when it yields a non-null bean; a hit with a null bean falls
        // through to the network request.
        CacheResult result = ConfigRepository.getInstance().queryCache(config.getMimeType(), config.isEnabled());

        if (result.hit) {
            PositionConfigBean data = result.getBean();
            if (data != null) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + config.getMimeType() + StringDecoder.decode(""));

                data.setUseLocalStgReason(StringDecoder.decode(""));
                // This flag makes isNetworkAllowed reject the bean, so a cached config is held in
                // memory but not saved again.
                data.setUsePresetCache(true);

                // The cached bean goes through the same success callback as a network reply, and
                // the network request is skipped.
                cb.onResponse(data);

                return;
            }
        }

        requester.loadAdConfig(config, cb, errCb);
    }

    public void requestPreLoadConfig(ResultCallback3<PreLoadBean> callback) {
        // A null parse result and a network error both end in onFail, the latter carrying the
        // error's message.
        requester.postPing(response -> {
            PreLoadBean bean = JSON.parseObject(response.toString(), PreLoadBean.class);
            if (bean != null) {
                callback.onSuccess(bean);
            } else {
                callback.onFail(StringDecoder.decode(""));
            }
        }, error -> callback.onFail(error.getMessage()));
    }

    public void requestHighEcpmConfig(ResultCallback3<HighEcpmPositionConfigBean> callback) {
        // Parsing and pool preparation happen in handleHighEcpmResponse, which reports success
        // even for a null result.
        requester.postStatus(response -> handleHighEcpmResponse(callback, response),
                error -> callback.onFail(error.getMessage()));
    }

    public void requestAdProdIdMapping(ResultCallback3<List<AdProdID2PosAdIDBean>> callback) {
        // A missing array field or any network error calls onFail with null, so callers receive no
        // message in either case.
        requester.postLog(response -> {
            JSONArray array = response.optJSONArray(StringDecoder.decode(""));
            if (array == null) {
                callback.onFail(null);
                return;
            }
            callback.onSuccess(JSON.parseArray(array.toString(), AdProdID2PosAdIDBean.class));
        }, error -> callback.onFail(null));
    }

    public void requestLoadConfig(ResultCallback3<LoadConfig> callback) {
        // A null parse result fails with a fixed message, and a network error fails with the
        // error's message.
        requester.postLoadConfig(response -> {
            LoadConfig config = JSON.parseObject(response.toString(), LoadConfig.class);
            if (config != null) {
                callback.onSuccess(config);
            } else {
                callback.onFail("no load config");
            }
        }, error -> callback.onFail(error.getMessage()));
    }
}
