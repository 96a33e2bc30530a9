package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;

import com.blankj.utilcode.util.SPUtils;

/**
 * Where a debug build of {@link DeviceInfo2} looks for a device id given from outside under a key:
 * the clipboard ("key=value"), the system settings provider, and the value saved before.
 */
public final class ValueReader {
    private ValueReader() {
    }

    public static String readFromClipboard(Context context, String key) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        String text = clip.getItemAt(0).getText().toString().trim();
        String prefix = key + "=";
        return text.startsWith(prefix) ? text.substring(prefix.length()) : "";
    }

    public static String readFromProvider(Context context, String key) {
        String value = Settings.System.getString(context.getContentResolver(), key);
        return value == null ? "" : value;
    }

    public static String loadCachedValue(Context context, String key) {
        return SPUtils.getInstance().getString(key, "");
    }
}
