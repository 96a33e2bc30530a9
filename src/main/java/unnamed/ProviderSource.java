package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ProviderSource extends ModelElement {
    @NotNull
    Declaration getProvider();
}
