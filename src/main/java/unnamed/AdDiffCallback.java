/*
 * Declares a comparison contract over Kotlin types: an identity check and a contents check per
 * item pair, plus a nested comparator for type constructors. The DEFAULT instance is fetched from
 * the registry singleton when the interface initializes.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

import org.jetbrains.annotations.NotNull;

public interface AdDiffCallback {

    boolean areItemsTheSame(@NotNull KotlinType oldItem, @NotNull KotlinType newItem);

    boolean areContentsTheSame(@NotNull KotlinType oldItem, @NotNull KotlinType newItem);

    interface ItemComparator {
        boolean isEquivalent(@NotNull TypeConstructor old, @NotNull TypeConstructor newItem);
    }

    AdDiffCallback DEFAULT = AdSdkRegistry.INSTANCE.getDiffCallback();
}
