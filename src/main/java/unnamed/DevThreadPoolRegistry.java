/*
 * Holds process-wide thread pools keyed by string, created lazily and cached for the process
 * lifetime. Config entries added through setConfigs or putConfig decide how getPoolByKey builds a
 * pool: from a DevThreadPoolType, an Integer or a numeric String thread count. getPoolByCount
 * stores its pools in the same cache under an "n_" prefixed key. The two getters are synchronized
 * but the config writers are not. A key with no usable config falls back to the shared CPU-sized
 * default pool.
 */
package unnamed;

import dev.utils.common.thread.DevThreadPool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述：DevThreadPool 池注册类
 *
 */
public final class DevThreadPoolRegistry {

    /**
     * Private constructor: the class is used only through its static members.
     */
    private DevThreadPoolRegistry() {
    }

    // 默认线程池
    private final static DevThreadPool defaultPool = new DevThreadPool(DevThreadPool.DevThreadPoolType.CALC_CPU);
    // 线程池缓存列表
    private final static Map<String, DevThreadPool> poolCache = new LinkedHashMap<>();
    // 配置key缓存
    private final static Map<String, Object> configs = new HashMap<>();

    /**
     * 缓存线程池需要的数据到本类
     *
     * @param mapConfigs Map<String, Object>
     */
    public static void setConfigs(final Map<String, Object> mapConfigs) {
        // A null map is ignored; matching keys are overwritten and other existing entries are
        // kept.
        if (mapConfigs != null) {
            configs.putAll(mapConfigs);
        }
    }

    /**
     * 根据Key移除配置
     *
     * @param key String
     */
    public static void removeConfig(final String key) {
        configs.remove(key);
    }

    /**
     * 添加配置key
     *
     * @param key    String
     * @param config Object
     */
    public static void putConfig(final String key, final Object config) {
        configs.put(key, config);
    }

    /**
     * 根据数量获取线程池 ( 数量内部使用前缀区分开 )
     *
     * @param threadNumber int
     * @return DevThreadPool
     */
    public synchronized static DevThreadPool getPoolByCount(final int threadNumber) {
        // 获取数量的key
        String keyTemp = "n_" + threadNumber;
        // 获取池
        DevThreadPool pool = poolCache.get(keyTemp);
        // 返回判断
        if (pool != null) return pool;
        // For example, getPoolByCount(4) caches under "n_4", so every later call with 4 returns
        // this same pool.
        pool = new DevThreadPool(threadNumber);
        poolCache.put(keyTemp, pool);
        return pool;
    }

    /**
     * 根据key获取线程池
     *
     * @param key String
     * @return DevThreadPool
     */
    public synchronized static DevThreadPool getPoolByKey(final String key) {
        // 先获取池
        DevThreadPool pool = poolCache.get(key);
        // 返回判断
        if (pool != null) return pool;
        // Configs are read only on a cache miss, so changing a key's config after its pool is
        // cached has no effect.
        Object obj = configs.get(key);
        if (obj != null) {
            try {
                // Any value that is not the enum or an Integer is cast to String; a non-String or
                // non-numeric value throws and is caught below.
                if (obj instanceof DevThreadPool.DevThreadPoolType) {
                    // 枚举类型
                    pool = new DevThreadPool((DevThreadPool.DevThreadPoolType) obj);
                } else if (obj instanceof Integer) {
                    // int类型
                    pool = new DevThreadPool((int) obj);
                } else {
                    // 字符串类型
                    pool = new DevThreadPool(Integer.parseInt((String) obj));
                }
                // 添加到缓存中
                poolCache.put(key, pool);
                return pool;
            } catch (Exception e) {
                // Failed builds are not cached, so the next call for this key tries to build the
                // pool again.
                return defaultPool;
            }
        }
        // The default pool is returned without being cached under the key, so a config added later
        // can still take effect.
        return defaultPool;
    }
}
