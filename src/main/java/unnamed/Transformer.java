package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Transforms a {@code DefaultType}; may return null. */
public interface Transformer {
  @Nullable
  DefaultType transform(@NotNull DefaultType inputSample);

}
