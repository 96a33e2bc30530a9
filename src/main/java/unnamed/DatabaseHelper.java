package unnamed;

import com.blankj.utilcode.util.Utils;

/** Deletes one of the app's databases for {@link AppDataCleaner}. */
public final class DatabaseHelper {
    private DatabaseHelper() {
    }

    public static boolean deleteDatabase(String name) {
        return Utils.getApp().deleteDatabase(name);
    }
}
