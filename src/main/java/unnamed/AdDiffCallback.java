package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdDiffCallback {

    boolean areItemsTheSame(@NotNull KotlinType oldItem, @NotNull KotlinType newItem);

    boolean areContentsTheSame(@NotNull KotlinType oldItem, @NotNull KotlinType newItem);

    interface ItemComparator {
        boolean isEquivalent(@NotNull AdItemInfo old, @NotNull AdItemInfo newItem);
    }

    AdDiffCallback DEFAULT = AdSdkRegistry.INSTANCE.getDiffCallback();
}
