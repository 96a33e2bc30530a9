/*
 * Item that reports its AdEntity type and whether it is preloaded or expired.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 带类型的数据项
 */
public interface TypedItem extends TypeProvider {
    @NotNull AdEntity getType();

    boolean isPreloaded();

    boolean isExpired();
}
