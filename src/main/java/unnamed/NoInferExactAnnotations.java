package unnamed;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class NoInferExactAnnotations {

    @NotNull
    public static final NoInferExactAnnotations INSTANCE = new NoInferExactAnnotations();

    @NotNull
    private static final Set<ScopeDescriptor> annotations = SetFactory.setOf(new ScopeDescriptor[]{new ScopeDescriptor("kotlin.internal.NoInfer"), new ScopeDescriptor("kotlin.internal.Exact")});

    private NoInferExactAnnotations() {
    }

    @NotNull
    public final Set<ScopeDescriptor> getAnnotations() {
        return annotations;
    }
}
