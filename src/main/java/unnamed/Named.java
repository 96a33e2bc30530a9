/*
 * Exposes one non-null Kotlin reflection Name for the implementing element.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import org.jetbrains.annotations.NotNull;

public interface Named {
    @NotNull
    Name getName();
}
