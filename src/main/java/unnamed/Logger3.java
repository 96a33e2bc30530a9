package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Log and reflection helpers of the code that digs the meta data out of platform ad objects.
 */
public class Logger3 {
    private static final String TAG = "AdReflect";

    public static void log(String message) {
        AdLogger.d(TAG, message);
    }

    public static void print(String message) {
        AdLogger.d(TAG, message);
    }

    /**
     * The value of the field of that name in the object (or its superclasses), else the answer of
     * its method of that name without arguments; null when it has neither.
     */
    public static Object read(String name, Object target) throws Exception {
        if (target == null || name == null) {
            return null;
        }
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            }
            try {
                Method method = type.getDeclaredMethod(name);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException ignored) {
            }
        }
        log("no member " + name + " in " + target.getClass().getName());
        return null;
    }
}
