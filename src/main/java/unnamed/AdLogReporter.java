/*
 * Writes debug-only diagnostic log lines about ad sources, error codes, network and configuration
 * state, device identifiers, consent and ad positions through AdLogger at info or warning level.
 * Every method first checks AppSdk.isDebug() and returns without logging when it is false. Each
 * message is built by concatenating StringDecoder.decode results with the caller's values.
 * itemNotices is the only shared mutable state, used by logAdItem to log each source name once.
 * Each method also measures its own run time and prints it to standard output only when it exceeds
 * a fixed long constant.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

/**
 * All members are static, so callers use the class directly and there is no per-instance state to
 * set up or share.
 */
public class AdLogReporter {
    // Position ids that have already been logged once
    public static HashSet<String> itemNotices;

    /**
     * Logs info at info level, wrapped between two decoded fragments, with one fixed decoded tag.
     */
    public static void logMessage(String info) {
        // The start time is taken before the debug check, so the elapsed-time print also covers
        // the early-return path.
        long startMillis = System.currentTimeMillis();
        // Outside debug mode nothing is logged; only the timing check runs before returning.
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            // The elapsed value is printed only when it is larger than this constant; below it,
            // which is the usual case for a few string operations, nothing is printed.
            if (consumingTime > 1734509991751L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + info + StringDecoder.decode(""));

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991751L) {
            System.out.println(consumingTime + "");
        }
    }

    /**
     * Writes one fixed decoded line at info level, with no caller input.
     */
    public static void logHeader() {
        long startMillis = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991751L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        AdLogger.i(StringDecoder.decode(""),
                StringDecoder.decode(""));

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991751L) {
            System.out.println(consumingTime + "");
        }
    }

    /**
     * Logs each distinct source name once while it stays in itemNotices: a first call for name "X"
     * adds and logs it, and any later call for "X" returns early.
     */
    public static void logAdItem(AdSource params) {
        long startMillis = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991750L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        // Lazy creation happens even when params is null, so a null call still leaves a non-null
        // set behind.
        if (itemNotices == null) {
            itemNotices = new HashSet<>();
        }
        if (params != null) {
            // A null source name is also allowed, since HashSet accepts null; it is then logged
            // once like any other name.
            if (itemNotices.contains(params.getSdkName())) {

                long consumingTime = System.currentTimeMillis() - startMillis;
                if (consumingTime > 1734509991750L) {
                    System.out.println(consumingTime + "");
                }
                return;
            }
            itemNotices.add(params.getSdkName());
            // findTargetInfo may return null, in which case the line falls back to repeating the
            // source name in place of a looked-up name.
            SdkVersionRegistry.TargetInfo sdkVersion = SdkVersionRegistry.findTargetInfo(params.getSdkName());
            AdLogger.i(StringDecoder.decode(""),
                    StringDecoder.decode("") + params.getSdkName() + StringDecoder.decode("") +
                    (sdkVersion != null ? sdkVersion.getName() : params.getSdkName()));
        }

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991751L) {
            System.out.println(consumingTime + "");
        }
    }

    /**
     * Logs text between a decoded prefix and suffix at info level; a null text appears as the word
     * null through string concatenation.
     */
    public static void logWrapped(String text) {
        long startMillis = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991751L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        AdLogger.i(StringDecoder.decode(""),
                StringDecoder.decode("") +
                        text +
                        StringDecoder.decode(""));

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991751L) {
            System.out.println(consumingTime + "");
        }
    }

    /**
     * When error is null the whole code-and-message part becomes an empty string, so only the
     * event section is written.
     */
    public static void logTrackedEvent(String event, AdError2 error) {
        long startMillis = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991751L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") +
                event + StringDecoder.decode("") +
                (error != null ? StringDecoder.decode("") + error.getCode() +
                        StringDecoder.decode("") + error.getMessage() : ""));

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991751L) {
            System.out.println(consumingTime + "");
        }
    }

    /**
     * Builds a note for a handful of known codes and logs it with the message; the level depends
     * on two flags checked in order.
     */
    public static void logErrorCode(int errorCode, String message, boolean isFromSource, boolean isInfoLevel) {
        long startMillis = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991750L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        // Codes other than 5, 6, 7, 10, 10029 and 10030 keep this empty note, so only the code and
        // message appear.
        String note = "";
        if (5 == errorCode) {
        	note = StringDecoder.decode("");
        } else if (6 == errorCode) {
        	note = StringDecoder.decode("");
        } else if (7 == errorCode) {
        	note = StringDecoder.decode("");
        } else if (10 == errorCode) {
        	note = StringDecoder.decode("");
        } else if (10029 == errorCode) {
        	note = StringDecoder.decode("");
        } else if (10030 == errorCode) {
        	note = StringDecoder.decode("");
        }
        // isFromSource wins over isInfoLevel: a source error always logs as a warning, whatever
        // isInfoLevel says.
        if (isFromSource) {
            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") +
            		errorCode +
                    note +
                    StringDecoder.decode("") +
                    message +
                    StringDecoder.decode(""));
        } else {
            // Only for non-source errors does isInfoLevel pick the level; for example errorCode 10
            // with isFromSource false and isInfoLevel true is logged at info level with the note
            // for code 10.
            if (isInfoLevel) {
                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") +
                		errorCode +
                        note +
                        StringDecoder.decode("") +
                        message +
                        StringDecoder.decode(""));
            } else {
                AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") +
                		errorCode +
                        note +
                        StringDecoder.decode("") +
                        message +
                        StringDecoder.decode(""));
            }
        }

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991750L) {
            System.out.println(consumingTime + "");
        }
    }

    /**
     * Appends a code-specific note after msg; unknown codes get no note and are otherwise logged
     * the same way.
     */
    public static void logNetworkCode(int code, String msg) {
        long startMillis = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991751L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        String note;
        switch (code) {
            case 183002:
                // For 183002 the note is three decoded pieces, the middle one chosen by whether
                // the configured platform equals 1.
                note = StringDecoder.decode("") +
                        StringDecoder.decode(AppSdk.getConfig().getPlatform() == 1 ? "" : "") +
                        StringDecoder.decode("");
                break;
            case 183004:
                note = StringDecoder.decode("");
                break;
            default:
                note = "";
        }
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") +
                code +
                StringDecoder.decode("") +
                msg + note);

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991751L) {
            System.out.println(consumingTime + "");
        }
    }

    /**
     * Builds one line from the position, its cached strategy id if any, the event and a hint
     * picked from the event text.
     */
    public static void logPositionEvent(String position, String event) {
        long startMillis = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991751L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        String log = StringDecoder.decode("") + position + StringDecoder.decode("");

        // The strategy id is added only when AdPositionCache has a config for this position;
        // otherwise that section is left out entirely.
        PositionConfigBean configBean = AdPositionCache.getPositionConfig(position);
        if (configBean != null) {
            log += (StringDecoder.decode("") +
                    configBean.getStgId());
        }
        log += StringDecoder.decode("") + event;
        // event must not be null, because contains is called on it; the checks run in order and
        // only the first matching branch adds its hint, so an event matching several patterns gets
        // a single hint.
        if (event.contains(StringDecoder.decode(""))) {
            log += StringDecoder.decode("");
        } else if (event.contains(StringDecoder.decode("")) ||
                event.contains(StringDecoder.decode("")) ||
                event.contains(StringDecoder.decode(""))) {
            log += StringDecoder.decode("");
        } else if (event.contains(StringDecoder.decode("")) ||
                event.contains(StringDecoder.decode(""))) {
            log += StringDecoder.decode("");
        } else if (event.contains(StringDecoder.decode(""))) {
            log += StringDecoder.decode("");
        }
        AdLogger.i(StringDecoder.decode(""), log);

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991751L) {
            System.out.println(consumingTime + "");
        }
    }

    /**
     * Logs platform and enable state, personalization and app version, secure mode and device ids,
     * then schedules two delayed checks; a null config logs nothing and schedules nothing.
     */
    public static void logNetworkState(AdConfig config) {
        long startMillis = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991750L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        if (config == null) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991750L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
        String info = StringDecoder.decode("") +
                StringDecoder.decode(config.getPlatform() == 1 ? "" : "") +
                StringDecoder.decode(config.isEnabled() ? "" : "");
        // Only platform 1 with the config disabled is logged at info level; every other
        // combination is a warning with an extra decoded suffix.
        if (config.getPlatform() == 1 && !config.isEnabled()) {
            AdLogger.i(StringDecoder.decode(""), info);
        } else {
            AdLogger.w(StringDecoder.decode(""),
                    info +
                    StringDecoder.decode(""));
        }
        // The version is compared against a decoded constant, and a decoded suffix is appended
        // only when they differ.
        String adversion = AppSdk.getAppVersion();
        AdLogger.i(StringDecoder.decode(""),
                StringDecoder.decode("") +
                        config.getPersonalized() +
                        StringDecoder.decode("") +
                        adversion +
                        (StringDecoder.decode("").equals(adversion) ? "" : StringDecoder.decode("")));
        AdLogger.i(StringDecoder.decode(""),
                StringDecoder.decode("") +
                        StringDecoder.decode(config.isSecureMode() ? "" : ""));

        String udid = AppSdk.getUniqueId(AppSdk.getApplication());
        String androidId = DeviceInfo2.getAndroidId(AppSdk.getApplication());
        // equals is called on udid, so AppSdk.getUniqueId must not return null here; differing ids
        // produce a warning showing both, equal ids an info line with one.
        if (!udid.equals(androidId)) {
            AdLogger.w(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                            udid +
                            StringDecoder.decode("") +
                            androidId +
                            StringDecoder.decode(""));
        } else {
            AdLogger.i(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                            udid);
        }
        // Follow-up checks after 5 s and 60 s
        TaskRunner.schedule(() -> {
            // This task is only scheduled in debug mode and runs about 5000 ms later; it warns if
            // StandardManager.isChecked(0) is still false at that moment.
            long innerStartMillis = System.currentTimeMillis();
            if (!StandardManager.isChecked(0)) {
                AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long innerConsumingTime = System.currentTimeMillis() - innerStartMillis;
            if (innerConsumingTime > 1734509991751L) {
                System.out.println(innerConsumingTime + "");
            }
        }, 5000L);
        // Each call of logNetworkState schedules its own pair of tasks, so calling it several
        // times leads to repeated delayed checks.
        TaskRunner.schedule(() -> {
            long innerStartMillis = System.currentTimeMillis();
            // About 60000 ms after scheduling, a warning is written if the PreloadManager
            // singleton is not requesting at that moment.
            if (!PreloadManager.getInstance().isRequesting()) {
                AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long innerConsumingTime = System.currentTimeMillis() - innerStartMillis;
            if (innerConsumingTime > 1734509991751L) {
                System.out.println(innerConsumingTime + "");
            }
        }, 60000L);

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991750L) {
            System.out.println(consumingTime + "");
        }
    }

    /**
     * A first-time call logs the SDK version from AppContext at info level; any other call writes
     * a fixed warning without a version.
     */
    public static void logAccountId(boolean isFirstTime) {
        long startMillis = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991750L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        if (isFirstTime) {
            AdLogger.i(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                            AppContext.getSdkInfo().getVersion());
        } else {
            AdLogger.w(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991750L) {
            System.out.println(consumingTime + "");
        }
    }

    /**
     * The message and the response are logged independently, so either, both or neither line may
     * appear.
     */
    public static void logErrorInfo(ErrorInfo response, String message) {
        long startMillis = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991750L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        // TextUtils.isEmpty is true for both null and empty strings, so neither produces a line.
        if (!TextUtils.isEmpty(message)) {
            AdLogger.i(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                            message);
        }
        if (response != null) {
            // All four response fields are concatenated as they are; a null field appears as the
            // text null.
            AdLogger.i(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                            response.code +
                            StringDecoder.decode("") +
                            response.message +
                            StringDecoder.decode("") +
                            response.url +
                            StringDecoder.decode("") +
                            response.body);
        }

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991750L) {
            System.out.println(consumingTime + "");
        }
    }

    /**
     * The level mapping is the reverse of logErrorCode: here isFromSource logs at info level and
     * the other case logs as a warning.
     */
    public static void logMessageLevel(String message, boolean isFromSource) {
        long startMillis = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991750L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        if (isFromSource) {
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") +
                    message +
                    StringDecoder.decode(""));
        } else {
            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") +
                    message +
                    StringDecoder.decode(""));
        }

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991750L) {
            System.out.println(consumingTime + "");
        }
    }

    public static void logSessionState(boolean isPrivacyModeEnabled) {
        long startMillis = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991750L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        // ConsentManager is consulted only when isPrivacyModeEnabled is false, because of
        // short-circuit evaluation; either condition being true gives the info line.
        if (isPrivacyModeEnabled || ConsentManager.getInstance().isAgreed()) {
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991750L) {
            System.out.println(consumingTime + "");
        }
    }

    /**
     * Like logPositionEvent, but the strategy id comes from the loader's own config bean instead
     * of the position cache.
     */
    public static void logLoaderState(String position, AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        if (!AppSdk.isDebug()) {

            long consumingTime = System.currentTimeMillis() - startMillis;
            if (consumingTime > 1734509991751L) {
                System.out.println(consumingTime + "");
            }
            return;
        }
        String log = StringDecoder.decode("") + position + StringDecoder.decode("");
        // Both the loader and its config bean must be non-null for the strategy id to be appended;
        // getConfigBean is called twice, so both calls are expected to return the same bean.
        if (loader != null && loader.getConfigBean() != null) {
            log += StringDecoder.decode("") +
                    loader.getConfigBean().getStgId();
        }
        AdLogger.i(StringDecoder.decode(""), log);

        long consumingTime = System.currentTimeMillis() - startMillis;
        if (consumingTime > 1734509991751L) {
            System.out.println(consumingTime + "");
        }
    }

}
