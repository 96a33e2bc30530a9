package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ObjectTypeToken {

    @NotNull
    private static final TypeTokens.Token<Object> TYPE_TOKEN = new TypeTokens.Token<Object>() {};

    /**
     * 获取 Object 的 TypeTokens.Token 实例
     */
    @NotNull
    public static final TypeTokens.Token<Object> getTypeToken() {
        return TYPE_TOKEN;
    }
}
