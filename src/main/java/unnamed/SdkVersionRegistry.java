/*
 * Resolves an ad source name to a code and name pair in two independent ways. findTargetInfo
 * fetches the config from AdSourceManager, copies its version code and SDK name into a TargetInfo,
 * and caches it by name. Later calls therefore return that same object, while a missing config
 * returns null and is not cached. resolveVersionInfo instead reads the static name-to-AdVersion
 * table built at class load, never caches, and returns an empty TargetInfo for unknown names.
 * preloadAll feeds every key of that table through findTargetInfo to fill the cache.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告源版本/标识注册表
 *
 * 功能说明：
 * 1. 通过广告源名称查找目标信息（code和name）
 * 2. 维护广告源名称与版本的映射关系
 * 3. 提供目标信息的缓存和预加载功能
 */
public class SdkVersionRegistry {

    public static final String TEXT_PRIMARY = StringDecoder.decode("");
    public static final String TEXT_SECONDARY = StringDecoder.decode("");

    // 广告源名称到版本的映射表
    public static final Map<String, AdVersion> versionsByName = new HashMap<>();

    // 目标信息缓存，避免重复计算
    public static final Map<String, TargetInfo> cachedInfos = new HashMap<>();

    // 静态初始化块：构建广告源映射表
    static {
        // Keys are decoded at class load; if two decode to the same text, the later put replaces
        // the earlier one, so the map can hold fewer than sixteen entries.
        versionsByName.put(StringDecoder.decode(""), AdVersion.CSJ);
        versionsByName.put(StringDecoder.decode(""), AdVersion.GDT);
        versionsByName.put(StringDecoder.decode(""), AdVersion.KuaiShou);
        versionsByName.put(StringDecoder.decode(""), AdVersion.MOBVISTA);
        versionsByName.put(StringDecoder.decode(""), AdVersion.BAIDU);
        versionsByName.put(StringDecoder.decode(""), AdVersion.Sigmob);
        versionsByName.put(StringDecoder.decode(""), AdVersion.Vloveplay);
        versionsByName.put(StringDecoder.decode(""), AdVersion.MUSTANG);
        versionsByName.put(StringDecoder.decode(""), AdVersion.CSJMediation);
        versionsByName.put(StringDecoder.decode(""), AdVersion.TopOn);
        versionsByName.put(StringDecoder.decode(""), AdVersion.Bingomobi);
        versionsByName.put(StringDecoder.decode(""), AdVersion.OPPO);
        versionsByName.put(StringDecoder.decode(""), AdVersion.VIVO);
        versionsByName.put(StringDecoder.decode(""), AdVersion.TANX);
        versionsByName.put(StringDecoder.decode(""), AdVersion.ZJ);
        versionsByName.put(StringDecoder.decode(""), AdVersion.METEOR);
    }

    /**
     * 查找目标信息（通过广告源名称）
     * 自动从AdSourceManager获取配置信息
     *
     * @param sourceName 广告源名称
     * @return 目标信息（包含code和name），如果找不到返回null
     */
    public static TargetInfo findTargetInfo(String sourceName) {
        // 性能监控开始
        final long startTime = System.currentTimeMillis();

        // 1. 检查缓存中是否已存在
        if (cachedInfos.containsKey(sourceName)) {
            // Cached values are never null, since only built TargetInfo objects are put. The
            // shared instance is returned, so a caller that changes its fields changes it for
            // every later caller.
            TargetInfo cachedInfo = cachedInfos.get(sourceName);

            // 性能监控结束并输出日志
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991596L) {
                System.out.println(endTime - startTime + "");
            }

            return cachedInfo;
        }

        // 2. 从AdSourceManager获取广告源配置
        AdSourceConfig adConfig = AdSourceManager.getConfig(sourceName);

        // A null config is not cached, so every later call for this name queries AdSourceManager
        // again.
        if (adConfig == null) {
            // 性能监控结束
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991596L) {
                System.out.println(endTime - startTime + "");
            }
            return null;
        }

        // 3. 构建目标信息
        TargetInfo info = new TargetInfo();
        // Values are copied once; reassigning the config's fields afterwards does not reach the
        // cached entry.
        info.code = adConfig.versionCode;
        info.name = adConfig.sdkName;

        // 4. 存入缓存，避免重复计算
        cachedInfos.put(sourceName, info);

        // 性能监控结束并输出日志
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509991596L) {
            System.out.println(endTime - startTime + "");
        }

        return info;
    }

    /**
     * 根据版本名称查找对应的信息
     *
     * @param versionName 版本名称（即广告源名称）
     * @return 目标信息，如果找不到返回空的TargetInfo
     */
    @NonNull
    public static TargetInfo resolveVersionInfo(String versionName) {
        // 性能监控开始
        final long startTime = System.currentTimeMillis();

        // Created up front so an unknown name still yields a non-null TargetInfo with code 0 and
        // name null, keeping the NonNull contract.
        TargetInfo info = new TargetInfo();

        // 从版本映射表中查找
        AdVersion version = versionsByName.get(versionName);
        // Null for any name absent from the table, so the default TargetInfo is returned.
        if (version == null) {
            // 性能监控结束
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991596L) {
                System.out.println(endTime - startTime + "");
            }
            return info;
        }

        // 从版本对象获取目标信息
        info.code = version.getTargetCode();
        info.name = version.getTargetName();

        // 性能监控结束
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509991596L) {
            System.out.println(endTime - startTime + "");
        }

        // A new object on every call; this path never touches cachedInfos.
        return info;
    }

    /**
     * 预加载所有广告源信息到缓存
     */
    public static void preloadAll() {
        // 性能监控开始
        final long startTime = System.currentTimeMillis();

        // 遍历所有已注册的广告源名称，预加载到缓存
        for (String name : versionsByName.keySet()) {
            // The result is ignored; names whose config is missing stay uncached, so a later
            // findTargetInfo looks them up again.
            findTargetInfo(name);  // 这会触发缓存填充
        }

        // 性能监控结束
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509991596L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 目标信息内部类
     * 封装广告源的关键信息
     */
    public static final class TargetInfo {
        /**
         * 广告源code（平台标识）
         */
        public int code;

        /**
         * 广告源名称
         */
        public String name;

        /**
         * 获取广告源code
         * @return code
         */
        public int getCode() {
            // 性能监控开始
            final long startTime = System.currentTimeMillis();

            int result = code;

            // 性能监控结束
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991596L) {
                System.out.println(endTime - startTime + "");
            }

            return result;
        }

        /**
         * 获取广告源名称
         * @return name
         */
        public String getName() {
            // 性能监控开始
            final long startTime = System.currentTimeMillis();

            String result = name;

            // 性能监控结束
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991596L) {
                System.out.println(endTime - startTime + "");
            }

            return result;
        }
    }
}
