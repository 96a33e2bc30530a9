package unnamed;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Transforms a {@code SimpleType}; may return null. */
public interface Transformer {
  @Nullable
  SimpleType transform(@NotNull SimpleType inputSample);

}
