package unnamed;

import org.jetbrains.annotations.NotNull;

/** Provides a {@link TypeInfo}. */
public interface Typed {

  @NotNull
    TypeInfo getType();
}
