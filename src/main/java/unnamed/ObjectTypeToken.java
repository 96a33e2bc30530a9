/*
 * Holds one Gson TypeToken for Object, built once as an anonymous subclass, and returns that same
 * instance on every call.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;

public final class ObjectTypeToken {

    @NotNull
    private static final TypeToken<Object> TYPE_TOKEN = new TypeToken<Object>() {};

    /**
     * 获取 Object 的 TypeTokens.Token 实例
     */
    @NotNull
    public static final TypeToken<Object> getTypeToken() {
        return TYPE_TOKEN;
    }
}
