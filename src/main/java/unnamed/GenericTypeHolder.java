/*
 * A declaration descriptor from Kotlin's internal reflection model that also exposes its type
 * parameters as a non-null list.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GenericTypeHolder extends DeclarationDescriptor {
    @NotNull
    List<TypeParameterDescriptor> getTypeParameters();
}
