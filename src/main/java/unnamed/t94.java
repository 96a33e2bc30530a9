/*
 * Declares generic factory methods that take fm3 or qm3 function arguments. Some wrap a compute
 * function into o94 or p94 results, one runs the function and returns its value directly, and
 * others create i94, h94, n94 or m94 keyed types.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface t94 {
    @NotNull
    <T> o94<T> 嚫垜渆嚫渆嚫渆垜(@NotNull fm3<? extends T> compute);

    @NotNull
    <T> o94<T> 嚫曓嚫渆垜垜嚫曓曓嚫(@NotNull fm3<? extends T> compute, @Nullable qm3<? super Boolean, ? extends T> onRecursiveCall, @NotNull qm3<? super T, ug3> postCompute);

    @NotNull
    <T> p94<T> 嚫渆曓垜渆垜嚫(@NotNull fm3<? extends T> compute);

    <T> T 垜垜曓曓(@NotNull fm3<? extends T> compute);

    @NotNull
    <K, V> i94<K, V> 垜渆垜嚫();

    @NotNull
    <K, V> h94<K, V> 曓嚫曓嚫曓();

    @NotNull
    <K, V> n94<K, V> 渆垜嚫曓嚫(@NotNull qm3<? super K, ? extends V> compute);

    @NotNull
    <K, V> m94<K, V> 渆垜垜曓垜嚫曓渆嚫垜(@NotNull qm3<? super K, ? extends V> compute);

    @NotNull
    <T> o94<T> 渆渆渆渆渆(@NotNull fm3<? extends T> compute, @NotNull T onRecursion);
}
