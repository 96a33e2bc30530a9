package unnamed

import java.nio.file.Path
import java.nio.file.Paths

object RelativePathResolver {
    private val EMPTY_PATH: Path = Paths.get("")
    private val PARENT_PATH: Path = Paths.get("..")

    fun relativize(path: Path, base: Path): Path {
        val normalizedBase = base.normalize()
        val normalizedPath = path.normalize()
        val relative: Path = normalizedBase.relativize(normalizedPath)

        // Every leading ".." of the base must be matched by a ".." in the path,
        // otherwise the relative path cannot be computed.
        for (i in 0 until minOf(normalizedBase.nameCount, normalizedPath.nameCount)) {
            if (normalizedBase.getName(i) != PARENT_PATH) {
                break
            }
            if (normalizedPath.getName(i) != PARENT_PATH) {
                throw IllegalArgumentException("Unable to compute relative path")
            }
        }

        // Relative to an empty base the normalized path itself is the result
        if (normalizedPath != normalizedBase && normalizedBase == EMPTY_PATH) {
            return normalizedPath
        }
        val relativeString = relative.toString()
        val separator = relative.fileSystem.separator

        // remove a trailing separator
        if (relativeString.endsWith(separator)) {
            val separatorLength = relative.fileSystem.separator.length
            return relative.fileSystem.getPath(relativeString.dropLast(separatorLength))
        }
        return relative
    }
}
