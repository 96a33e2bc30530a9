/*
 * Stores string key-value pairs in a concurrent map and can later nest all of them as one JSON
 * object inside a caller's JSONObject. Boolean and int values are turned into their string form
 * when they are stored. Each put writes the pair, logs the key and value at info level, and then
 * calls report. report writes further debug logs when debug logging is on or when the preload
 * manager says preloading is running. getEntries hands out the live map, so any change made
 * through it shows up in later hasEntries and addToJson calls.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据持有类，基于ConcurrentHashMap实现，支持基本类型的put操作
 */
public class DataStore {
    // 存储键值对的集合，使用ConcurrentHashMap保证线程安全
    private final Map<String, String> store = new ConcurrentHashMap<>();

    /**
     * 根据调试与预加载状态输出日志
     *
     * @param key   键
     * @param value 值
     */
    private void report(String key, Object value) {
        long __time = System.currentTimeMillis();
        // The two checks are independent, so one put can write both logs.
        if (AdLogger.isDebug()) {
            String message = StringDecoder.decode("");
            AdLogger.d(StringDecoder.decode(""), message);
        }
        // 如果预加载功能正在运行，记录相关日志
        if (PreloadManager.getInstance().isPreloadRunning()) {
            String message = StringDecoder.decode("");
            AdLogger.d(StringDecoder.decode(""), message);
        }
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991704L) {
            System.out.println(__cost + "");
        }
    }

    /**
     * 放入一个 boolean 类型的值
     *
     * @param key   键
     * @param value 布尔值
     */
    public void putBoolean(String key, boolean value) {
        long __time = System.currentTimeMillis();
        // The value is kept as text, so true is stored as "true". A later put with the same key
        // overwrites the old value, whatever its type.
        store.put(key, String.valueOf(value));
        // 记录日志
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode("") + value);
        // 按状态输出日志
        report(key, value);
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991704L) {
            System.out.println(__cost + "");
        }
    }

    /**
     * 检查存储中是否有数据
     *
     * @return 如果存储中有数据返回 true，否则返回 false
     */
    public boolean hasEntries() {
        long __time = System.currentTimeMillis();
        boolean __r = store.size() > 0;
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991704L) {
            System.out.println(__cost + "");
        }
        return __r;
    }

    public Map<String, String> getEntries() {
        long __time = System.currentTimeMillis();
        // Returns the backing map itself rather than a copy, so callers that write to it change
        // the store directly.
        Map<String, String> __r = store;
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991704L) {
            System.out.println(__cost + "");
        }
        return __r;
    }

    /**
     * 从存储中移除指定键的数据
     *
     * @param key 键
     */
    public void remove(String key) {
        long __time = System.currentTimeMillis();
        // Removing a key that is not present leaves the map unchanged.
        store.remove(key);
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991704L) {
            System.out.println(__cost + "");
        }
    }

    /**
     * 放入一个 int 类型的值
     *
     * @param key   键
     * @param value 整数值
     */
    public void putInt(String key, int value) {
        long __time = System.currentTimeMillis();
        // For example, putInt("k", 42) stores the string "42" under "k".
        store.put(key, String.valueOf(value));
        // 记录日志
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode("") + value);
        // 按状态输出日志
        report(key, value);
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991704L) {
            System.out.println(__cost + "");
        }
    }

    /**
     * 将存储中的数据添加到 JSON 对象中
     *
     * @param map 目标 JSON 对象
     */
    public void addToJson(JSONObject map) {
        long __time = System.currentTimeMillis();
        try {
            // 将存储中的数据转换为 JSON 对象
            if (store.size() > 0) {
                // The nested object is built from the map's pairs at this moment, and later puts
                // do not change it.
                JSONObject json = new JSONObject(store);
                // If this throws a JSONException, it is swallowed below and the target simply
                // lacks the entry.
                map.put(StringDecoder.decode(""), json);
            }
        } catch (JSONException e) {
            // 捕获异常并忽略
        }
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991704L) {
            System.out.println(__cost + "");
        }
    }

    /**
     * 放入一个 String 类型的值
     *
     * @param key   键
     * @param value 字符串值
     */
    public void putString(String key, String value) {
        long __time = System.currentTimeMillis();
        // ConcurrentHashMap throws NullPointerException for a null key or value, so both must be
        // non-null.
        store.put(key, value);
        // 记录日志
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode("") + value);
        // 按状态输出日志
        report(key, value);
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991704L) {
            System.out.println(__cost + "");
        }
    }
}
