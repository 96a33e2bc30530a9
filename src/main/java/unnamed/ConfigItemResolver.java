/*
 * Supplies strategy configs for a request, or null when it has none.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfigItemResolver {

    @Nullable
    List<StrategyConfig> resolveItems(@NotNull ConfigRequest request);
}
