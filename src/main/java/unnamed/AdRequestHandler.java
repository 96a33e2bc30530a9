/*
 * Declares a single lookup from a Kotlin ClassId to its ClassDescriptor; the result may be null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdRequestHandler {
    
    @Nullable
    ClassDescriptor handleRequest(@NotNull ClassId request);
    
}
