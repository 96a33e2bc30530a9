/*
 * Declares a contract for objects that expose a non-null Kotlin reflection Annotations collection.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

import org.jetbrains.annotations.NotNull;

public interface Annotated {
    @NotNull
    Annotations getAnnotations();
}
