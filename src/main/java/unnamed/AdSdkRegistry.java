/*
 * A single enum constant hands out a new AdDiffCallback on each call, and that callback compares
 * two Kotlin types with the default type checker.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker;

/** Hands out the default {@link AdDiffCallback}: Kotlin's own type checker. */
public enum AdSdkRegistry {
    INSTANCE;

    public AdDiffCallback getDiffCallback() {
        return new AdDiffCallback() {
            @Override
            public boolean areItemsTheSame(KotlinType oldItem, KotlinType newItem) {
                // The test runs one way: an old item that is a subtype of the new item matches,
                // but the reverse does not.
                return KotlinTypeChecker.DEFAULT.isSubtypeOf(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(KotlinType oldItem, KotlinType newItem) {
                return KotlinTypeChecker.DEFAULT.equalTypes(oldItem, newItem);
            }
        };
    }
}
