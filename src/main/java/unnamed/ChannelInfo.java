/*
 * Finds a channel string and an app id, first through ChannelLookup and, when that yields nothing,
 * from an entry name inside the installed APK. The APK at sourceDir is opened as a zip and every
 * entry name is checked against a prefix. The text after the first separator match becomes the
 * value. Results sit in static fields, so a non-empty value is returned at once on later calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Resolves the channel and app id, falling back to entry names packed in the APK.
 */

public class ChannelInfo {
    
    private static final String prefixA = StringDecoder.decode("");
    
    private static final String prefixB = StringDecoder.decode("");
    
    public static String fallbackChannel = StringDecoder.decode("");
    
    private static int entryIndex = -1;
    
    /**
     * Synchronized so concurrent callers do not scan the APK together; on IOException or no match
     * channelEntry becomes an empty string, so getChannel can split it without a null check and
     * never scans again.
     */
    private synchronized static void loadChannelEntry(Context context) {
        ZipFile apkFile = null;
        String apkFilePath = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode("");
        try {
            apkFile = new ZipFile(apkFilePath);
            Enumeration<? extends ZipEntry> enumeration = apkFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = enumeration.nextElement();
                String name = zipEntry.getName();
                if (name.startsWith(prefix)) {
                    // No break: a later matching entry replaces an earlier one, so the last match
                    // in zip order wins.
                    channelEntry = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelEntry == null) {
                channelEntry = "";
            }
        }
    }

    public static String getAppEntry(Context context) {
        ZipFile apkFile = null;
        String apkFilePath = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode("");
        try {
            apkFile = new ZipFile(apkFilePath);
            Enumeration<? extends ZipEntry> enumeration = apkFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = enumeration.nextElement();
                String name = zipEntry.getName();
                if (name.startsWith(prefix)) {
                    appEntry = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The empty string marks the scan as done, so getAppId does not reopen the APK.
            if (appEntry == null) {
                appEntry = "";
            }
        }
        return appEntry;
    }

    private static String channel;

    private static String channelEntry;

    private static String appId;

    private static String appEntry;

    /**
     * Example: an entry "A<sep>B<sep>C" split with limit 2 gives ["A", "B<sep>C"], so the channel
     * becomes "B<sep>C".
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = ChannelLookup.readChannel(context);
        LogUtils log = LogUtils.INSTANCE;
        log.debug(StringDecoder.decode(""), StringDecoder.decode("") + channel);
        if (TextUtils.isEmpty(channel)) {
            if (channelEntry == null) {
                loadChannelEntry(context);
            }

            String[] channelSplitStr = channelEntry.split(StringDecoder.decode(""), 2);
            // An entry without the separator, including the empty entry, gives a one-element array
            // and leaves channel unchanged.
            if (channelSplitStr.length >= 2) {
                channel = channelSplitStr[1];
            }

            if (TextUtils.isEmpty(channel)) {
                channel = fallbackChannel;
            }
            log.debug(StringDecoder.decode(""), StringDecoder.decode("") + channel);
        }
        return channel;
    }

    /**
     * Has no fallback when the entry lacks the separator, so appId can stay null or empty and is
     * looked up again on the next call.
     */
    public static String getAppId(Context context) {
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        appId = ChannelLookup.readValue(context, StringDecoder.decode(""));
        if (TextUtils.isEmpty(appId)) {
            if (appEntry == null) {
                getAppEntry(context);
            }
            // Any exception from the split replaces appId with a decoded default.
            try {
                String[] appIdSplitStr = appEntry.split(StringDecoder.decode(""), 2);
                if (appIdSplitStr.length >= 2) {
                    appId = appIdSplitStr[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
                appId = StringDecoder.decode("");
            }
        }
        return appId;
    }

}
