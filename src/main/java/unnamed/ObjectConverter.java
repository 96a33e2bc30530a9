/*
 * Searches an object graph by reflection for the first object that a ClassParser can turn into a
 * JSONObject, and remembers the route it took, keyed by the root's class. toJson first replays a
 * cached route with followPath. If there is no route, or replaying it gives null or throws,
 * buildPath runs a depth-limited, depth-first search (searchPath) over declared fields and then
 * superclasses. That search records each step as a PathSegment. A successful search caches its
 * route, and a route whose replay throws is removed from the cache.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ObjectConverter implements ObjectFinder {
    // 根路径类型
    public static final int TYPE_ROOT = 0;
    // 父类类型
    public static final int TYPE_SUPER = 1;
    // 字段类型
    public static final int TYPE_FIELD = 2;

    // 最大深度
    private final int maxDepth;
    // 路径的快速操作缓存
    private final Map<Class<?>, List<PathSegment>> pathCache;

    /**
     * The root is searched at depth 1. With maxDepth 3, only the root and its direct field or
     * superclass steps at depth 2 are examined, because depth 3 returns null at once. maxDepth 1
     * examines nothing.
     */
    public ObjectConverter(int maxDepth) {
        this.maxDepth = maxDepth;
        pathCache = new HashMap<>();
    }

    /**
     * 打印日志
     *
     * @param log 日志内容
     */
    private void logDebug(String log) {
        long __time = System.currentTimeMillis();
        Logger3.log(log);
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991722L) {
            System.out.println(__cost + "");
        }
    }

    /**
     * 打印路径片段列表
     *
     * @param paths 路径片段列表
     */
    private void logPaths(List<PathSegment> paths) {
        long __time = System.currentTimeMillis();
        if (AppSdk.isDebug()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (PathSegment segment : paths) {
                stringBuilder.append(segment).append("\r\n");
            }
            logDebug(StringDecoder.decode("") + stringBuilder.toString());
        }
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991722L) {
            System.out.println(__cost + "");
        }
    }

    /**
     * 沿着路径片段列表遍历对象，获取目标对象并转换为 JSONObject
     *
     * @param object    起始对象
     * @param convert   类解析器
     * @param paths     路径片段列表
     * @return 转换后的 JSONObject
     * @throws Exception 反射操作可能抛出的异常
     */
    private JSONObject followPath(
            Object object, ClassParser<JSONObject> convert, List<PathSegment> paths)
            throws Exception {
        long __time = System.currentTimeMillis();
        // clazz is the class whose declared fields the next field step is looked up in.
        Class<?> clazz = object.getClass();
        for (PathSegment segment : paths) {
            if (segment.type == TYPE_ROOT) {
                continue;
            } else if (segment.type == TYPE_SUPER) {
                if (clazz != null) {
                    // A superclass step keeps the same object but moves the lookup class up,
                    // because getDeclaredField sees only fields declared by that exact class.
                    clazz = clazz.getSuperclass();
                }
            } else {
                if (object == null) {
                    break;
                }
                // This throws NoSuchFieldException when the reached class lacks the recorded
                // field. getCachedPath catches that and drops the route.
                Field field = clazz.getDeclaredField(segment.fieldName);
                field.setAccessible(true);
                object = field.get(object);
                // Later steps continue from the value's runtime class, the same class searchPath
                // recorded when it built the route.
                clazz = object.getClass();
            }
        }

        if (object != null) {
            // convert receives the class reached by the last step, which can be a superclass of
            // the object's runtime class.
            JSONObject __r = convert.convert(object, clazz);
            if (__r != null) {
                // 调试日志
                logDebug(StringDecoder.decode("") + clazz.getCanonicalName() + StringDecoder.decode(""));
                long __cost = System.currentTimeMillis() - __time;
                if (__cost > 1734509991722L) {
                    System.out.println(__cost + "");
                }
                return __r;
            }
        }

        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991722L) {
            System.out.println(__cost + "");
        }
        return null;
    }

    /**
     * 递归搜索包含目标信息的路径
     *
     * @param object         当前对象
     * @param clazz          当前类
     * @param fieldName      当前字段名
     * @param type           当前路径片段类型
     * @param depth          当前深度
     * @param convert     类解析器
     * @param paths          有效路径片段列表
     * @return 转换后的 JSONObject，如果未找到目标信息则返回 null
     * @throws Exception 反射操作可能抛出的异常
     */
    private JSONObject searchPath(
            Object object,
            Class<?> clazz,
            String fieldName,
            int type,
            int depth,
            ClassParser<JSONObject> convert,
            List<PathSegment> paths) throws Exception {

        long __time = System.currentTimeMillis();
        if (depth >= maxDepth) {
            // 调试日志
            logDebug(StringDecoder.decode("") + depth);
            long __cost = System.currentTimeMillis() - __time;
            if (__cost > 1734509991722L) {
                System.out.println(__cost + "");
            }
            return null;
        }

        // A class for which canParse returns true is not entered: the method returns null without
        // adding a segment or calling convert.
        if (convert.canParse(clazz)) {
            // 调试日志
            logDebug(StringDecoder.decode("") + clazz.getCanonicalName());
            long __cost = System.currentTimeMillis() - __time;
            if (__cost > 1734509991722L) {
                System.out.println(__cost + "");
            }
            return null;
        }

        // 调试日志
        logDebug(StringDecoder.decode("") + depth + StringDecoder.decode("") + clazz.getCanonicalName());
        // 将当前路径片段添加到有效路径列表中
        paths.add(new PathSegment(clazz.getCanonicalName(), fieldName, type));

        // 尝试转换当前对象
        JSONObject cinfo = convert.convert(object, clazz);
        if (cinfo != null) {
            // 调试日志
            logDebug(StringDecoder.decode("") + clazz.getCanonicalName() + StringDecoder.decode(""));
            long __cost = System.currentTimeMillis() - __time;
            if (__cost > 1734509991722L) {
                System.out.println(__cost + "");
            }
            return cinfo;
        }
        int newDepth = depth + 1;

        // 搜索当前类的字段
        Field[] fields = clazz.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(object);
                if (value == null) {
                    continue;
                }
                Class<?> vct = value.getClass();
                // This skips a field whose value has exactly the current class, such as a node
                // pointing to a node. Longer cycles through other classes are ended only by
                // maxDepth.
                if (vct == clazz) { // 避免自引用
                    continue;
                }
                // The search is depth-first, so the first field whose subtree converts wins, in
                // the order returned by getDeclaredFields. The reflection API does not promise
                // that this is declaration order.
                JSONObject __r = searchPath(value, vct, field.getName(), TYPE_FIELD, newDepth, convert, paths);
                if (__r != null) {
                    long __cost = System.currentTimeMillis() - __time;
                    if (__cost > 1734509991722L) {
                        System.out.println(__cost + "");
                    }
                    return __r;
                }
            }
        }

        // 搜索父类
        Class<?> superClazz = clazz.getSuperclass();
        if (superClazz != null && superClazz != clazz) {
            // 调试日志
            logDebug(StringDecoder.decode("") + superClazz);
            // The same object and field name are searched again with TYPE_SUPER, which followPath
            // replays as a change of lookup class only.
            JSONObject cinfo1 = searchPath(object, superClazz, fieldName, TYPE_SUPER, newDepth, convert, paths);
            if (cinfo1 == null) {
                // 如果父类搜索未找到目标，移除最后一个路径片段
                paths.remove(paths.size() - 1);
            }
            long __cost = System.currentTimeMillis() - __time;
            if (__cost > 1734509991722L) {
                System.out.println(__cost + "");
            }
            return cinfo1;
        }

        // 当前路径无效，移除最后一个路径片段
        paths.remove(paths.size() - 1);
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991722L) {
            System.out.println(__cost + "");
        }
        return null;
    }

    /**
     * 构建从根对象到目标位置的路径
     *
     * @param root 根对象
     * @param convert 类解析器
     * @return 转换后的 JSONObject，如果未找到目标信息则返回 null
     */
    private JSONObject buildPath(Object root, ClassParser<JSONObject> convert) {
        long __time = System.currentTimeMillis();
        // A fresh list is used for each search, and it is cached only when the search succeeds.
        List<PathSegment> paths = new ArrayList<>();
        JSONObject info = null;
        try {
            Class<?> rootClass = root.getClass();
            info = searchPath(root, rootClass, "", TYPE_ROOT, 1, convert, paths);
            if (info != null) {
                // 将找到的路径添加到缓存中
                pathCache.put(rootClass, paths);
                logPaths(paths);
            }
        } catch (Exception e) {
            // Reflection failures are printed, and the method returns null without touching the
            // cache.
            e.printStackTrace();
        }
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991722L) {
            System.out.println(__cost + "");
        }
        return info;
    }

    /**
     * 尝试从缓存中获取路径并转换对象
     *
     * @param root 根对象
     * @param convert 类解析器
     * @return 转换后的 JSONObject，如果缓存中没有有效路径则返回 null
     */
    private JSONObject getCachedPath(Object root, ClassParser<JSONObject> convert) {
        long __time = System.currentTimeMillis();
        Class<?> rootClass = root.getClass();
        List<PathSegment> paths = pathCache.get(rootClass);
        if (paths != null) {
            // 调试日志
            logDebug(StringDecoder.decode("") + root.getClass().getCanonicalName() + StringDecoder.decode(""));
            try {
                // This result is returned even when it is null, and in that case the entry stays
                // cached. toJson then runs a fresh search, which replaces the entry only if it
                // succeeds.
                JSONObject __r = followPath(root, convert, paths);
                long __cost = System.currentTimeMillis() - __time;
                if (__cost > 1734509991722L) {
                    System.out.println(__cost + "");
                }
                return __r;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 从缓存中移除该路径
        pathCache.remove(rootClass);
        // 调试日志
        logDebug(StringDecoder.decode("") + root.getClass().getCanonicalName() + StringDecoder.decode(""));
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991722L) {
            System.out.println(__cost + "");
        }
        return null;
    }

    @Override
    public Object convert(Object root, ClassParser convert) {
        long __time = System.currentTimeMillis();
        // The raw ClassParser from the interface is passed on to toJson without a type check.
        JSONObject __r = toJson(root, convert);
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991722L) {
            System.out.println(__cost + "");
        }
        return __r;
    }

    /**
     * 将根对象转换为 JSONObject
     *
     * @param root 根对象
     * @param convert 类解析器
     * @return 转换后的 JSONObject，如果无法转换则返回 null
     */
    public JSONObject toJson(Object root, ClassParser<JSONObject> convert) {
        long __time = System.currentTimeMillis();
        // 首先尝试从缓存中获取路径并转换对象
        JSONObject info = getCachedPath(root, convert);
        if (info == null) {
            // 如果缓存中没有路径，尝试构建新路径
            info = buildPath(root, convert);
        }
        long __cost = System.currentTimeMillis() - __time;
        if (__cost > 1734509991722L) {
            System.out.println(__cost + "");
        }
        return info;
    }
}
