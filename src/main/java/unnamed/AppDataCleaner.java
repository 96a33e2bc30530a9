/*
 * Static helpers that delete app storage locations resolved by DeviceStorage, single paths or
 * files through FileUtils3, and databases through DatabaseHelper. Each helper returns the delete
 * call's boolean. cleanApplicationData chains the directory cleaners and then deletes the paths
 * the caller supplies.
 */
package unnamed;

import java.io.File;

/** 应用数据清理工具 (SharedPreferences/数据库/文件) */
public final class AppDataCleaner {
    
    private static final String logTag  = "r73";
    
    private AppDataCleaner() { 
        // 私有构造函数
    }

    /** 清除外部缓存 */
    public static boolean cleanExternalCache() {
        return FileUtils3.deletePath(DeviceStorage.getInstance().getExternalCachePath());
    }

    /** 清除指定名称的SP文件 */
    public static boolean cleanSharedPreferences(final String spName) {
        return FileUtils3.deletePath(DeviceStorage.getInstance().getSharedPrefsPath(spName));
    }

    /** 清除应用文件 */
    public static boolean cleanFiles() {
        return FileUtils3.deletePath(DeviceStorage.getInstance().getDataPath());
    }

    /** 清除内部缓存 */
    public static boolean cleanInternalCache() {
        return FileUtils3.deletePath(DeviceStorage.getInstance().getCachePath());
    }

    /** 清除外部文件 */
    public static boolean cleanExternalFiles() {
        // Unlike the other cleaners, this one resolves its path from DeviceStorage.getExternal()
        // rather than getInstance().
        return FileUtils3.deletePath(DeviceStorage.getExternal().getFilesPath());
    }

    /** 清除内部文件 */
    public static boolean cleanInternalFiles() {
        return FileUtils3.deletePath(DeviceStorage.getInstance().getFilesPath());
    }

    /** 删除指定路径 */
    public static boolean deleteFile(final String filePath) {
        return FileUtils3.deletePath(filePath);
    }

    /** 清除所有应用数据 */
    public static boolean cleanApplicationData(final String... filePaths) {
        // The result is true only when neither block throws. The booleans from the individual
        // deletes are ignored, so a failed delete that throws no exception still yields true. A
        // null varargs array throws inside the second try and yields false; an empty one deletes
        // nothing.
        boolean result = false;
        try {
            cleanExternalFiles();
            cleanInternalFiles();
            cleanInternalCache();
            cleanFiles();
            cleanExternalCache();

            result = true;
        } catch (Exception e) {
            ErrorLogger.log(logTag,e,"cleanApplicationData");
        }
        try {
            for (String filePath : filePaths) {
                deleteFile(filePath);
            }
        } catch (Exception e) {
            ErrorLogger.log(logTag,e,"cleanApplicationData");
            result = false;
        }
        return result;
    }

    /** 删除文件 */
    public static boolean deleteFileOrDirectory(final File file) {
        return FileUtils3.deleteFile(file);
    }

    /** 删除指定数据库 */
    public static boolean cleanDatabase(final String dbName) {
        return DatabaseHelper.deleteDatabase(dbName);
    }
    
}
