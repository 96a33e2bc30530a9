/*
 * Two fixed instances give the app's storage paths; the internal and external ones differ only in
 * getFilesPath, and every other getter returns the same path for both.
 */
package unnamed;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;

/** The app's storage paths for {@link AppDataCleaner}: the internal ones, and the external files. */
public final class DeviceStorage {
    private static final DeviceStorage INTERNAL = new DeviceStorage(false);
    private static final DeviceStorage EXTERNAL = new DeviceStorage(true);

    /**
     * Chooses the external app files directory over the internal one, in getFilesPath only.
     */
    private final boolean external;

    private DeviceStorage(boolean external) {
        this.external = external;
    }

    public static DeviceStorage getInstance() {
        return INTERNAL;
    }

    public static DeviceStorage getExternal() {
        return EXTERNAL;
    }

    public String getFilesPath() {
        return external ? PathUtils.getExternalAppFilesPath() : PathUtils.getInternalAppFilesPath();
    }

    public String getCachePath() {
        return PathUtils.getInternalAppCachePath();
    }

    public String getExternalCachePath() {
        return PathUtils.getExternalAppCachePath();
    }

    public String getDataPath() {
        return PathUtils.getInternalAppDataPath();
    }

    /**
     * Builds the file path of a SharedPreferences store, so the name "settings" gives the internal
     * sp directory, a separator and "settings.xml".
     */
    public String getSharedPrefsPath(String name) {
        return PathUtils.getInternalAppSpPath() + File.separator + name + ".xml";
    }
}
