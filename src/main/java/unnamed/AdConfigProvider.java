/*
 * Declares a type that supplies a non-null StrategyConfig alongside AdCallbackBase's callbacks.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdConfigProvider extends AdCallbackBase {
    @NotNull StrategyConfig getConfig();
}
