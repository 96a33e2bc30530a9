/*
 * Chooses how many download connections to use from the file's total size: 1 below 1 MB, then 2, 3
 * and 4 below the 5, 50 and 100 MB bounds, and 5 from 100 MB up. Each bound is exclusive, so
 * exactly 5 MB gets 3.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

/**
 * 根据文件大小返回 1 到 5 的级别
 */
public class FileSizeClassifier implements FileDownloadHelper.ConnectionCountAdapter {

    private static final long SIZE_1_MB = 1 * 1024 * 1024;
    private static final long SIZE_5_MB = 5 * 1024 * 1024;
    private static final long SIZE_50_MB = 50 * 1024 * 1024;
    private static final long SIZE_100_MB = 100 * 1024 * 1024;

    @Override
    public int determineConnectionCount(int downloadId, String targetFilePath, String fileName, long fileTotalBytes) {
        // Any total under 1 MB, including zero or a negative size, gets a single connection.
        if (fileTotalBytes < SIZE_1_MB) {
            return 1;
        }
        if (fileTotalBytes < SIZE_5_MB) {
            return 2;
        }
        if (fileTotalBytes < SIZE_50_MB) {
            return 3;
        }
        if (fileTotalBytes < SIZE_100_MB) {
            return 4;
        }
        return 5;
    }
}
