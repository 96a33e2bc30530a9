/*
 * Holds one process-wide KeyguardManager and one KeyguardLock, and exposes lock-state queries and
 * disable and re-enable calls on them. getInstance builds the singleton lazily; its constructor
 * fetches the manager from DatabaseUtils and creates a lock tagged with TAG. Callers can swap
 * either object through the chaining setters or createLock. The query and lock methods check for
 * null, so a failed setup gives false results rather than exceptions.
 */
package unnamed;

import android.Manifest;
import android.app.KeyguardManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public final class KeyguardHelper {

    private static final String TAG = "g83";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile KeyguardHelper instance;
    private KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock keyguardLock;

    private KeyguardHelper() {
        try {
            keyguardManager = DatabaseUtils.getKeyguardManager();
            keyguardLock = keyguardManager.newKeyguardLock(TAG);
        } catch (Exception e) {
            ErrorLogger.log(TAG, e, "KeyguardUtils");
        }
    }

    public static KeyguardHelper getInstance() {
        if (instance == null) {
            synchronized (KeyguardHelper.class) {
                if (instance == null) {
                    instance = new KeyguardHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces only the manager. The existing lock still comes from the previous manager until
     * createLock is called.
     */
    public KeyguardHelper setKeyguardManager(final KeyguardManager keyguardManager) {
        this.keyguardManager = keyguardManager;
        return this;
    }

    public KeyguardManager.KeyguardLock getKeyguardLock() {
        return keyguardLock;
    }

    public boolean isKeyguardLocked() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    public boolean isInRestrictedInputMode() {
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }

    public KeyguardManager getKeyguardManager() {
        return keyguardManager;
    }

    @RequiresPermission(value = Manifest.permission.DISABLE_KEYGUARD)
    public boolean reenableKeyguard() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            return true;
        }
        return false;
    }

    public KeyguardHelper createLock(final String tag) {
        // A null manager or tag leaves the current lock in place, and this is still returned for
        // chaining.
        if (keyguardManager != null && tag != null) {
            this.keyguardLock = keyguardManager.newKeyguardLock(tag);
        }
        return this;
    }

    @RequiresPermission(value = Manifest.permission.DISABLE_KEYGUARD)
    public boolean disableKeyguard() {
        if (keyguardLock != null) {
            keyguardLock.disableKeyguard();
            return true;
        }
        return false;
    }

    public KeyguardHelper setKeyguardLock(final KeyguardManager.KeyguardLock keyguardLock) {
        this.keyguardLock = keyguardLock;
        return this;
    }

    public boolean isKeyguardSecure() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    @RequiresPermission(value = Manifest.permission.DISABLE_KEYGUARD)
    public boolean reenableKeyguardLock() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            return true;
        }
        return false;
    }
}
