/*
 * Singleton exposing a fixed set of two Kotlin annotation names, kotlin.internal.NoInfer and
 * kotlin.internal.Exact; the set is built once at class load and the getter returns that same
 * instance each time.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.collections.SetsKt;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class NoInferExactAnnotations {

    @NotNull
    public static final NoInferExactAnnotations INSTANCE = new NoInferExactAnnotations();

    @NotNull
    private static final Set<FqName> annotations = SetsKt.setOf(new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")});

    private NoInferExactAnnotations() {
    }

    @NotNull
    public final Set<FqName> getAnnotations() {
        return annotations;
    }
}
