package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The position configurations preset in the app ({@link PresetStrategyLoader}), by ad position id and
 * by ad position type: used before the server answers or when it cannot be reached.
 */
public final class ConfigRepository {

    private static volatile ConfigRepository instance;

    private final Map<String, PositionConfigBean> byPosition = new HashMap<>();
    private final Map<Integer, PositionConfigBean> byType = new HashMap<>();

    private ConfigRepository(PresetLoadResult result) {
        if (result.strategies == null) {
            return;
        }
        for (PresetLoadResult.PresetStrategy strategy : result.strategies) {
            if (strategy.config == null) {
                continue;
            }
            if (strategy.positionIds != null) {
                for (String positionId : strategy.positionIds) {
                    byPosition.put(positionId, strategy.config);
                }
            }
            if (!byType.containsKey(strategy.positionType)) {
                byType.put(strategy.positionType, strategy.config);
            }
        }
    }

    public static ConfigRepository getInstance() {
        if (instance == null) {
            synchronized (ConfigRepository.class) {
                if (instance == null) {
                    instance = new ConfigRepository(new PresetStrategyLoader().loadStrategies(AppSdk.getApplication()));
                }
            }
        }
        return instance;
    }

    public boolean containsPosition(String positionId) {
        return byPosition.containsKey(positionId);
    }

    /** The preset of the position, when presets are to be used for it. */
    public CacheResult queryCache(String positionId, boolean enabled) {
        PositionConfigBean bean = enabled ? byPosition.get(positionId) : null;
        return new CacheResult(bean != null, bean);
    }

    /** The preset of the position, else (a type above 0) the first preset of that ad position type. */
    public CacheResult getConfig(String positionId, int positionType) {
        PositionConfigBean bean = byPosition.get(positionId);
        if (bean == null && positionType > 0) {
            bean = byType.get(positionType);
        }
        return new CacheResult(bean != null, bean);
    }
}
