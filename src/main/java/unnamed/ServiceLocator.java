/*
 * Finds an implementation per interface class by trying three sources in order: instances
 * registered up front, factories for app services that need the application, then
 * java.util.ServiceLoader. Whatever is found is cached in services, so later lookups return the
 * same object. A class with no source yields null, is not cached, and is searched again on the
 * next call.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * 服务查找：按接口取实现，实现由 META-INF/services 声明，首次取到后缓存；
 * the app's own services (Kotlin objects, which the service loader cannot create) are registered here.
 */
public final class ServiceLocator {

    private static final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();
    /** The app's services that need the application: made on first use. */
    private static final ConcurrentHashMap<Class<?>, Supplier<?>> factories = new ConcurrentHashMap<>();

    static {
        services.put(AppConfig.class, AppConfig.INSTANCE);
        // Both keys map to the one AppConfig object.
        services.put(ConfigManager2.class, AppConfig.INSTANCE);
        // Factories run only on the first lookup of their class, so AppSdk.getApplication() is
        // read then; the two auth handlers get init with it before being stored.
        factories.put(UserService.class, () -> new UserAccountManager(AppSdk.getApplication()));
        factories.put(WxLoginPayListener.class, () -> started(new WxLoginPayManager()));
        factories.put(AuthCallbacks.class, () -> started(new AlipayManager()));
    }

    private static BaseAuthHandler started(BaseAuthHandler handler) {
        handler.init(AppSdk.getApplication());
        return handler;
    }

    private ServiceLocator() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceClass) {
        Object cached = services.get(serviceClass);
        if (cached != null) {
            return (T) cached;
        }
        Supplier<?> factory = factories.get(serviceClass);
        if (factory != null) {
            // If two threads race, putIfAbsent keeps the first instance and the re-read returns
            // it, so every caller shares one object.
            services.putIfAbsent(serviceClass, factory.get());
            return (T) services.get(serviceClass);
        }
        Iterator<T> it = java.util.ServiceLoader.load(serviceClass, serviceClass.getClassLoader()).iterator();
        if (!it.hasNext()) {
            return null;
        }
        T service = it.next();
        // The same race rule applies here: a service already cached by another thread wins over
        // the one just loaded.
        Object previous = services.putIfAbsent(serviceClass, service);
        return previous != null ? (T) previous : service;
    }
}
