/*
 * Callback contract that must also supply a non-null ad configuration.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdDisplayListener extends AdCallbackBase {
    @NotNull
    AdConfig2 getConfig();
}
