package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GenericTypeHolder extends Declaration {
    @NotNull
    List<TypeParameter> getTypeParameters();
}
