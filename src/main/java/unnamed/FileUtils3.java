/*
 * Thin wrappers over the utilcode FileUtils.delete, one for a path string and one for a File. Each
 * returns that call's success flag.
 */
package unnamed;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/** Deletes files and directories for {@link AppDataCleaner}. */
public final class FileUtils3 {
    private FileUtils3() {
    }

    public static boolean deletePath(String path) {
        return FileUtils.delete(path);
    }

    public static boolean deleteFile(File file) {
        return FileUtils.delete(file);
    }
}
