/*
 * Holds an optional parent TypeEnhancementInfo and per-parameter infos, empty by default.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo

class MethodSignature(val parent: TypeEnhancementInfo? = null, val parametersInfo: List<TypeEnhancementInfo> = listOf())
