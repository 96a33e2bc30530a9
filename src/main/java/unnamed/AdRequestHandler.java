package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdRequestHandler {
    
    @Nullable
    ClassDescriptor handleRequest(@NotNull RequestKey request);
    
}
