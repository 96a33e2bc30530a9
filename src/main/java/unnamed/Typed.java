package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;

/** Provides a {@link TypeInfo}. */
public interface Typed {

  @NotNull
    KotlinType getType();
}
