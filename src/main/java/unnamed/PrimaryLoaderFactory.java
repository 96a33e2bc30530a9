/*
 * Creates the loader for a config item. It looks up the AdSourceConfig for the item's ad platform
 * and checks that its factoryClass implements Factory. That class is created once through its
 * no-argument constructor and then cached per class for all later loaders. A missing config, an
 * unsuitable class or a failed construction gives null rather than an exception.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the loader of a config item through the factory class its platform registered
 * ({@link AdSourceConfig#factoryClass}).
 */
public final class PrimaryLoaderFactory {

    /** Implemented by a platform's registered factory class. */
    public interface Factory {
        @Nullable
        AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                              AdListener listener, AdContainer container, String positionId);
    }

    /**
     * Accessed only inside the synchronized obtain; it holds only factories that were created
     * successfully.
     */
    private static final Map<Class<?>, Factory> factories = new HashMap<>();

    private PrimaryLoaderFactory() {
    }

    /** @return the platform's loader, or null when the platform registered no usable factory */
    @Nullable
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        AdListener listener, AdContainer container, String positionId) {
        AdSourceConfig config = AdSourceManager.getConfig(item.getAdPlatform());
        // This isAssignableFrom check is what keeps the cast in obtain from failing: a registered
        // class that does not implement Factory returns null here.
        if (config == null || config.factoryClass == null || !Factory.class.isAssignableFrom(config.factoryClass)) {
            return null;
        }
        Factory factory = obtain(config.factoryClass);
        return factory == null ? null : factory.createLoader(context, source, item, listener, container, positionId);
    }

    private static synchronized Factory obtain(Class<?> factoryClass) {
        Factory factory = factories.get(factoryClass);
        if (factory == null) {
            try {
                factory = (Factory) factoryClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                AdLogger.e("PrimaryLoaderFactory", e);
                return null;
            }
            factories.put(factoryClass, factory);
        }
        return factory;
    }
}
