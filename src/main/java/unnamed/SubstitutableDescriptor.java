/*
 * A callable member descriptor that can be rewritten under a TypeSubstitutor. It also exposes its
 * return type, inline flag, modality and type parameters.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SubstitutableDescriptor extends CallableMemberDescriptor {
    /**
     * The result may be null, so callers must handle a substitution that yields no descriptor.
     */
    @Nullable
    SubstitutableDescriptor substitute(@NotNull TypeSubstitutor substitutor);

    @NotNull
    ClassDescriptor getVisibility();

    @Override
    @NotNull
    KotlinType getReturnType();

    boolean isInline();

    @NotNull
    Modality getModality();

    @Override
    @NotNull
    List<TypeParameterDescriptor> getTypeParameters();
}
