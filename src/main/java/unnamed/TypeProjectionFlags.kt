/*
 * Holds an immutable set of boolean options for a type projection, plus optional links to other
 * option sets, and picks which set applies for a given variance. The companion presets form a
 * small graph: most bounded presets point at the all-default preset, and the recursive pair points
 * at the recursive preset. Variance-specific bounds default to the general bound unless they are
 * given.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeProjectionFlags(
    val reified: Boolean = true,
    val flexible: Boolean = true,
    val star: Boolean = false,
    private val nullable: Boolean = false,
    private val annotated: Boolean = false,
    private val defaultBound: TypeProjectionFlags? = null,
    val abbreviated: Boolean = true,
    private val inVarianceBound: TypeProjectionFlags? = defaultBound,
    private val invariantBound: TypeProjectionFlags? = defaultBound,
    val recursive: Boolean = false
) {
    fun getBound(effectiveVariance: Variance, preferSelf: Boolean): TypeProjectionFlags {
        // withoutSelf is false only for a star projection when preferSelf is set, and in that case
        // the object returns itself.
        val withoutSelf = if (preferSelf && star) false else true
        // For example, BOUNDED.getBound(OUT_VARIANCE, false) takes the else branch to
        // defaultBound, which is ANNOTATED_FLAG. ANNOTATED_FLAG has no bounds, so the elvis
        // returns it unchanged.
        return when {
            withoutSelf -> when (effectiveVariance) {
                Variance.IN_VARIANCE -> inVarianceBound
                Variance.INVARIANT -> invariantBound
                else -> defaultBound
            } ?: this
            else -> this
        }
    }

    /**
     * Presets initialize in declaration order, so ANNOTATED_FLAG and RECURSIVE must stay above the
     * presets that use them as bounds, or those bounds would read null.
     */
    companion object {
        @JvmField
        val ANNOTATED_FLAG = TypeProjectionFlags()

        @JvmField
        val RECURSIVE = TypeProjectionFlags(recursive = true)

        @JvmField
        val NULLABLE = TypeProjectionFlags(flexible = true)

        @JvmField
        val BOUNDED = TypeProjectionFlags(reified = false, flexible = false, defaultBound = ANNOTATED_FLAG)

        @JvmField
        val BOUNDED_RECURSIVE = TypeProjectionFlags(
            reified = false,
            flexible = false,
            defaultBound = RECURSIVE,
            recursive = true,
        )

        @JvmField
        val NULLABLE_BOUNDED = TypeProjectionFlags(reified = false, flexible = true, defaultBound = ANNOTATED_FLAG)

        @JvmField
        val ANNOTATED = TypeProjectionFlags(nullable = true, defaultBound = ANNOTATED_FLAG)

        @JvmField
        val ANNOTATED_NULLABLE = TypeProjectionFlags(nullable = true, defaultBound = ANNOTATED_FLAG, abbreviated = false)

        @JvmField
        val STAR_PROJECTED = TypeProjectionFlags(reified = false, flexible = false, star = true, defaultBound = ANNOTATED_FLAG)
    }

    /**
     * Every value is kept except flexible, which is forced to true; the bound references are
     * shared rather than copied.
     */
    fun copyAsFlexible(): TypeProjectionFlags = TypeProjectionFlags(
        reified, true, star, nullable, annotated,
        defaultBound, abbreviated, inVarianceBound, invariantBound, recursive,
    )
}
