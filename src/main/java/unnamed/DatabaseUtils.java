/*
 * Fetches the system keyguard service through the application context that Utils holds.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** System services of the app's context. */
public final class DatabaseUtils {

    private DatabaseUtils() {
    }

    public static KeyguardManager getKeyguardManager() {
        // KEYGUARD_SERVICE yields a KeyguardManager, which the cast expects.
        return (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
    }
}
