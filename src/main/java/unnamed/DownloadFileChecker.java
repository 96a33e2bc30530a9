/*
 * Pre-download checks that each look for one reason a task need not proceed normally; on a match
 * they post a matching event through the DownloadManager singleton and return true, otherwise they
 * return false so the caller carries on. The path-conflict and completion checks hand the decision
 * to a supplied ConflictChecker, while the file-exists check looks at the disk directly. A static
 * Context is kept here for later callers, and getContext returns null until setContext has been
 * called.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.exception.PathConflictException;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;
import java.io.IOException;

public class DownloadFileChecker {
    @SuppressLint("StaticFieldLeak")
    private static Context appInfoProvider;

    /**
     * Returns false without asking the checker when either path is null; otherwise a nonzero id
     * from findConflictId means another task already owns destPath, so a conflict event carrying
     * that id and both paths is posted.
     */
    public static boolean checkPathConflict(int taskId, long totalAllocatedBytes, String destPath, String basePath, ConflictChecker idGenerator) {
        if (basePath == null || destPath == null) {
            return false;
        }
        int existingId = idGenerator.findConflictId(destPath, taskId);
        if (existingId != 0) {
            DownloadManager.getInstance().post(DownloadEvents.createPathConflictEvent(taskId, totalAllocatedBytes, new PathConflictException(existingId, destPath, basePath)));
            return true;
        }
        return false;
    }

    public static boolean checkModelCompleted(int taskId, FileDownloadModel model, ConflictChecker idGenerator, boolean mark) {
        // The checker alone decides completion; the event copies two values from the model plus
        // the caller's mark flag.
        if (idGenerator.isModelCompleted(model)) {
            DownloadManager.getInstance().post(DownloadEvents.createModelCompletedEvent(taskId, model.嚫嚫垜曓曓嚫渆垜渆垜(), model.垜渆曓曓嚫渆嚫(), mark));
            return true;
        }
        return false;
    }

    public static boolean checkFileExists(int taskId, String targetPath, boolean isStream, boolean isCanceling) {
        // Streamed downloads skip the disk check and always report false, and a null target path
        // also reports false.
        if (isStream) {
            return false;
        }
        if (targetPath != null) {
            File file = new File(targetPath);
            if (file.exists()) {
                DownloadManager.getInstance().post(DownloadEvents.createFileExistsEvent(taskId, file, isCanceling));
                return true;
            }
        }
        return false;
    }

    public interface NameConflictHandler {
        int resolveIdConflict(int id, String destPath, String preAllocatedName, boolean isDirectory);

        int resolveNameConflict(String destPath, String preAllocatedName, boolean isSeek);
    }

    public interface ConflictResolver {
        int resolveConflict(int id, String fileName, String destPath, long length);
    }

    public static Context getContext() {
        return appInfoProvider;
    }

    public static void setContext(Context context) {
        appInfoProvider = context;
    }

    public interface TaskStateProvider {
        TaskState getState();
    }

    public interface FileInfoFactory {
        FileInfo createFileInfo(String path) throws IOException;
    }

    public interface LocalFileTaskFactory {
        boolean isSupported();

        LocalFileTask openTask(File file) throws IOException;
    }
}
