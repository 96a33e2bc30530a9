/*
 * Collects device, telephony, network, screen, location and own-package facts through static
 * methods that callers can use without creating an instance. Several results are cached in static
 * fields (IMEI, MAC address, Android ID, location, first install time, the large-screen flag, the
 * user agent and a system property), so later calls return the first stored value instead of
 * querying again. The identifier methods read switches and overrides from the AppConfig that
 * ServiceLocator returns, and getDeviceId layers these sources in a fixed order. The user agent
 * and the system property start out null. They get a value only after initUserAgent has handed its
 * task to TaskRunner and that task has run.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * 获取设备信息
 * Each method prints its elapsed time when it exceeds a fixed threshold.
 */
public class DeviceInfo2 {
    /**
     * Computed once, when the class loads, from the running platform's SDK level. It is true on
     * API 19 and above.
     */
    public static final boolean isKitKat = Build.VERSION.SDK_INT >= 19;

    /**
     * Set by initUserAgent as soon as the task is handed off, not when it finishes. A second call
     * therefore returns early even if the first lookup has not run yet.
     */
    private static boolean userAgentInitialized;
    /**
     * Memoized answer of isLargeScreen. It is meaningful only once tabletChecked is true.
     */
    private static boolean tablet;
    private static boolean tabletChecked;
    /**
     * Written only through setUserAgent. It stays null until the initUserAgent task stores the
     * WebView default.
     */
    private static String userAgent;
    /**
     * Written only through setSystemProperty, which the initUserAgent task calls before it reads
     * the user agent.
     */
    private static String systemProperty;
    /**
     * Zero means not yet known. getFirstInstallTime trusts only positive values, so a failed
     * lookup that stored 0 is retried on the next call.
     */
    private static long firstInstallTime;
    /**
     * Null means not looked up yet. A non-null value, including an empty string, is returned by
     * getImei without any further checks.
     */
    private static String imei = null;
    /**
     * Holds the first non-null result of getMacAddress, even an empty string. After that, the
     * per-version lookups are skipped.
     */
    private static String macAddress = null;
    /**
     * Shared by getAndroidId and getDeviceId. Either method can fill it, and both return it
     * directly once it is non-null.
     */
    private static String androidId = null;
    /**
     * Two elements, longitude first and latitude second, as built in getLocation. It is set only
     * when a fix was found.
     */
    private static double[] lastLocation;

    /**
     * Returns the cached IMEI if one is stored. Otherwise, on Android 10 and above it stores and
     * returns an empty string. When the config disables the IMEI, or the permission named by the
     * decoded string is not granted, the local stays null. That null is written back, so the next
     * call checks the switch and the permission again. In the remaining case the value comes from
     * TelephonyManager.
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        long startTime = System.currentTimeMillis();
        // Only a non-empty cached value is logged. A cached empty string, as stored on Android
        // 10+, is returned silently.
        if (imei != null) {
            if (!TextUtils.isEmpty(imei)) {
                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + imei);
            }
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509994278L) {
                System.out.println(endTime + "");
            }
            return imei;
        }
        AppConfig config = ServiceLocator.getService(AppConfig.class);
        String imei = null;
        // The empty string stored here is non-null, so every later call on these versions takes
        // the cached path above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            imei = "";
        } else if (config.isImeiDisabled() || ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            // TelephonyManager.getImei exists from API 26. Older levels use getDeviceId, which the
            // platform provides there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
            if (imei == null) {
                DeviceInfo2.imei = "";
                AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + imei);
            }
        }
        // Stores whatever the branches produced, so the field ends up null whenever the local is
        // null.
        DeviceInfo2.imei = imei;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return imei;
    }

    /**
     * Returns the SIM's ISO country code. It falls back to the default locale's country,
     * lowercased, when the telephony service is missing, throws, or gives null or an empty string.
     * For example, no SIM with a default locale of en_US yields "us".
     */
    public static String getSimCountry(Context context) {
        String country = null;
        long startTime = System.currentTimeMillis();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                country = tm.getSimCountryIso();
            }
        } catch (Throwable ignored) {
        }
        // Both null and empty trigger the fallback. The Throwable catch above covers permission
        // and service failures, so it also lands here.
        if (country == null || country.equals("")) {
            country = Locale.getDefault().getCountry().toLowerCase();
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return country;
    }

    /**
     * Schedules a one-time lookup of a system property and the WebView default user agent. The
     * results are read later through getSystemProperty and getUserAgent. It does nothing when it
     * has already scheduled the lookup, or when either value was already supplied through its
     * setter.
     */
    public static void initUserAgent(final Context pContext) {
        long startTime = System.currentTimeMillis();
        if (userAgentInitialized) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509994279L) {
                System.out.println(endTime + "");
            }
            return;
        }
        // If a caller stored either value earlier through the setters, no task is queued. Any
        // value that is still null then stays null.
        if (userAgent != null || systemProperty != null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509994279L) {
                System.out.println(endTime + "");
            }
            return;
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                try {
                    // The system property is stored first. If WebSettings.getDefaultUserAgent
                    // throws, systemProperty is already set while userAgent stays null. The flag
                    // is not reset, so the lookup is not attempted again.
                    setSystemProperty(System.getProperty(StringDecoder.decode("")));
                    setUserAgent(WebSettings.getDefaultUserAgent(pContext));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1734509994278L) {
                    System.out.println(endTime + "");
                }
            }
        });
        // Set immediately after handing off the Runnable. A second call made before the task runs
        // still returns early and does not queue a duplicate.
        userAgentInitialized = true;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Reads a Settings.Secure integer named by the decoded key, with 0 as the default when it is
     * absent. Any nonzero value counts as enabled, and any exception yields false.
     */
    public static boolean isAdbEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        int value;
        try {
            value = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""), 0);
        } catch (Throwable ignored) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509994279L) {
                System.out.println(endTime + "");
            }
            return false;
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
        return value != 0;
    }

    /**
     * Uses the default display's metrics as filled by getMetrics. The width follows the current
     * orientation, so it swaps with the height on rotation.
     */
    public static int getScreenWidth(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return width;
    }

    /**
     * Runs the command from the decoded string through Runtime.exec and keeps only the first
     * output line, trimmed. It returns null when the command prints nothing or reading fails with
     * an IOException.
     */
    private static String getMacByCommand() {
        long startTime = System.currentTimeMillis();
        String mac = null;
        LineNumberReader lnr = null;
        try {
            Process pp = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            lnr = new LineNumberReader(ir);
            String line = "";
            // The loop body always ends in a break after the first readLine. At most one line is
            // read, whether or not it is null.
            while (line != null) {
                line = lnr.readLine();
                if (line == null) {
                    break;
                }
                mac = line.trim();
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
        return mac;
    }

    /**
     * Walks the network interfaces looking for one whose name equals the decoded string, ignoring
     * case. It formats each byte of that interface's hardware address with the decoded format,
     * joins them, and drops the final character. It returns an empty string when the interface has
     * no address or any exception occurs.
     */
    private static String getMacByNetworkInterface() {
        long startTime = System.currentTimeMillis();
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            // runs until the wanted interface is found; running out of interfaces ends in the catch below
            while (true) {
                NetworkInterface nif = all.nextElement();
                if (nif == null) {
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1734509994279L) {
                        System.out.println(endTime + "");
                    }
                    return "";
                }

                // Interfaces with other names are skipped. The enumeration keeps advancing until
                // the matching name is found.
                if (!nif.getName().equalsIgnoreCase(StringDecoder.decode(""))) continue;

                byte[] macBytes = nif.getHardwareAddress();
                // The first matching interface decides the result. If it has no hardware address,
                // the method returns at once without looking at later interfaces.
                if (macBytes == null) {
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1734509994278L) {
                        System.out.println(endTime + "");
                    }
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    Byte byteMac = b;
                    res1.append(String.format(StringDecoder.decode(""), byteMac));
                }

                // Guards deleteCharAt against an empty builder, which happens when
                // getHardwareAddress returns a zero-length array. In that case an empty string
                // comes back.
                if (!TextUtils.isEmpty(res1)) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1734509994279L) {
                    System.out.println(endTime + "");
                }
                return res1.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
        return "";
    }

    /**
     * Picks a source by API level. Below 23 it reads WifiInfo, on 23 alone it runs the shell
     * command, and from 24 on it scans network interfaces. Only a non-null result is cached. For
     * example, on API 24 the interface scan never returns null, so its first answer, even an empty
     * string, is kept for the life of the process.
     */
    public static String getMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        if (macAddress != null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509994278L) {
                System.out.println(endTime + "");
            }
            return macAddress;
        }

        String mac;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mac = getMacByCommand();
        } else {
            mac = getMacByNetworkInterface();
        }
        // getWifiMacAddress and getMacByCommand can return null. In those cases nothing is cached,
        // and the next call queries again.
        if (mac != null) {
            macAddress = mac;
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return mac;
    }

    /**
     * Classifies the active network into labels taken from the decoded strings. No active network
     * gives an empty string and Wi-Fi gives one label. Mobile networks are split by subtype into a
     * GPRS/EDGE group, a group of CDMA, UMTS and HSPA-family types, LTE, and a default. Any other
     * network type gets its own label.
     */
    public static String getNetworkType(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(StringDecoder.decode("")));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1734509994278L) {
                    System.out.println(endTime + "");
                }
                return "";
            }

            // Only TYPE_WIFI and TYPE_MOBILE are split out. Ethernet, VPN or any other type falls
            // to the final else branch.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1734509994278L) {
                    System.out.println(endTime + "");
                }
                return StringDecoder.decode("");
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Worked case: subtype NETWORK_TYPE_HSPAP lands in the second group, while
                // NETWORK_TYPE_NR is not listed and takes the default label.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        long endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1734509994278L) {
                            System.out.println(endTime + "");
                        }
                        return StringDecoder.decode("");
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1734509994278L) {
                            System.out.println(endTime + "");
                        }
                        return StringDecoder.decode("");
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1734509994278L) {
                            System.out.println(endTime + "");
                        }
                        return StringDecoder.decode("");
                    default:
                        endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1734509994278L) {
                            System.out.println(endTime + "");
                        }
                        return StringDecoder.decode("");
                }

            } else {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1734509994278L) {
                    System.out.println(endTime + "");
                }
                return StringDecoder.decode("");
            }
        } catch (Exception ignored) {
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return "";
    }

    /**
     * True only when the context is non-null, the connectivity service exists, and an active
     * network reports isConnected. Exceptions are printed and the method returns false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;
        long startTime = System.currentTimeMillis();
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                if (cm != null) {
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null && ni.isConnected()) {
                        result = true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Resolves a device identifier in order of precedence. First comes a non-empty custom id from
     * AppConfig. In debug mode, the clipboard or provider sources and then a cached value stored
     * under the configured key come next. After that it uses the cached Android ID. If the Android
     * ID is disabled it returns an empty string; otherwise it makes a fresh Android ID lookup.
     */
    public static String getDeviceId(Context context) {
        long startTime = System.currentTimeMillis();
        AppConfig config = ServiceLocator.getService(AppConfig.class);
        if (config != null) {
            String id = config.getCustomDeviceId();
            if (!TextUtils.isEmpty(id)) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1734509994278L) {
                    System.out.println(endTime + "");
                }
                return id;
            }
        }

        // The clipboard, provider and cached-value sources are consulted only when the config
        // reports debug mode. In other modes the method goes straight to the Android ID.
        if (config != null && config.isDebug()) {
            String id = getDeviceIdFromSources(context, config.getDeviceIdKey());
            if (!TextUtils.isEmpty(id)) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1734509994278L) {
                    System.out.println(endTime + "");
                }
                return id;
            }

            id = ValueReader.loadCachedValue(context, config.getDeviceIdKey());
            if (!TextUtils.isEmpty(id)) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1734509994278L) {
                    System.out.println(endTime + "");
                }
                return id;
            }
        }

        // This check comes after the config overrides. A custom id set later therefore still wins
        // over an Android ID cached by an earlier call.
        if (androidId != null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509994278L) {
                System.out.println(endTime + "");
            }
            return androidId;
        }

        // The disable switch is checked only when nothing is cached. An Android ID stored before
        // the switch was turned on is still returned by the check above.
        if (config.isAndroidIdDisabled()) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509994278L) {
                System.out.println(endTime + "");
            }
            return "";
        }

        // getAndroidId writes the shared field itself, possibly with null. This line stores the
        // value again only when it is non-empty.
        String id = getAndroidId(context);
        if (!TextUtils.isEmpty(id)) {
            androidId = id;
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return id;
    }

    /**
     * Delegates to checkSignature with true. The result is true only when the cached id exists and
     * the character code of its last character is odd.
     */
    public static boolean isAppSignatureValid() {
        long startTime = System.currentTimeMillis();
        boolean signatureValid = checkSignature(true);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
        return signatureValid;
    }

    /**
     * Returns the runtime's current processor count. That count is read on every call and can
     * differ between calls.
     */
    public static int getCpuCount() {
        long startTime = System.currentTimeMillis();
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return availableProcessors;
    }

    /**
     * Reads versionCode from this app's own PackageInfo. It returns 0 when the lookup throws.
     */
    public static int getVersionCode(Context context) {
        long startTime = System.currentTimeMillis();
        int version = 0;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context .getPackageName(), 0);
            version = pinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return version;
    }

    /**
     * Returns an empty string for a null context. It returns null when the Wi-Fi connection info
     * cannot be obtained, or when getConnectionInfo throws. Otherwise it returns the reported MAC,
     * uppercased with a fixed locale so the device language cannot change the casing, for example
     * "ab:cd" becomes "AB:CD".
     */
    private static String getWifiMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        if (context == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509994279L) {
                System.out.println(endTime + "");
            }
            return "";
        }
        // The Wi-Fi service is requested from the application context rather than the context
        // passed in.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiInfo == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509994279L) {
                System.out.println(endTime + "");
            }
            return null;
        }
        // getMacAddress can itself return null or empty. In that case the uppercasing is skipped
        // and the raw value is returned.
        String macAddress = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
        return macAddress;
    }

    /**
     * Compares the trimmed Build.MANUFACTURER, ignoring case, with one decoded string. A null
     * manufacturer is first replaced by another decoded string, so equalsIgnoreCase never sees
     * null.
     */
    public static boolean isBuildManufacturerMatch() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringDecoder.decode("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean matches = StringDecoder.decode("").equalsIgnoreCase(manufacturer);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
        return matches;
    }

    public static String getVersionName(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509994278L) {
                System.out.println(endTime + "");
            }
            return pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return "";
    }

    /**
     * True when either of the two providers named by the decoded strings is enabled. getLocation
     * uses it to skip the provider scan when location services are off.
     */
    private static boolean isLocationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(""));
        boolean isGps = locationManager.isProviderEnabled(StringDecoder.decode(""));
        boolean isNetwork = locationManager.isProviderEnabled(StringDecoder.decode(""));
        boolean result = (isGps || isNetwork);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Same procedure as isBuildManufacturerMatch. It trims the manufacturer, substitutes a decoded
     * value for null, and compares with a decoded string ignoring case.
     */
    public static boolean isBuildManufacturerMatchAlt() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringDecoder.decode("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean matches = StringDecoder.decode("").equalsIgnoreCase(manufacturer);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
        return matches;
    }

    /**
     * Starts with a decoded default string, which is returned when the context is null or the
     * telephony call throws. For example, a null TelephonyManager raises an exception that the
     * Throwable catch absorbs, leaving the default. getSimOperator may also return an empty
     * string, which is passed through unchanged.
     */
    public static String getSimOperator2(Context context) {
        String simOperator = StringDecoder.decode("");
        long startTime = System.currentTimeMillis();
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
                simOperator = tm.getSimOperator();
            }
        } catch (Throwable ignored) {
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return simOperator;
    }

    /**
     * Below KitKat it returns true without checking. From KitKat on, it asks AppOpsManager about
     * this app's uid and package. The second checkOpNoThrow replaces the first result, so only the
     * second operation decides the answer. Any exception yields false.
     */
    public static boolean isOpAllowed(Context context) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
                int mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(""), appInfo.uid, appInfo.packageName);
                mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(""), appInfo.uid, appInfo.packageName);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1734509994278L) {
                    System.out.println(endTime + "");
                }
                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1734509994278L) {
                    System.out.println(endTime + "");
                }
                return false;
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return true;
    }

    /**
     * Height in pixels from the default display's metrics, following the current orientation like
     * getScreenWidth.
     */
    public static int getScreenHeight(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return screenHeight;
    }

    /**
     * Delegates to PhoneUtils.isSimCardReady. If that call throws, the method answers true rather
     * than false.
     */
    public static boolean isSimCardReady() {
        long startTime = System.currentTimeMillis();
        try {
            boolean cardReady = PhoneUtils.isSimCardReady();
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509994279L) {
                System.out.println(endTime + "");
            }
            return cardReady;
        } catch (Throwable ignored) {
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
        return true;
    }

    /**
     * Looks up a cached id for the application through DeviceParams and returns false when it is
     * empty, whatever the argument. Otherwise it keeps the argument when the last character's code
     * is odd and inverts it when the code is even. For example, with true passed in, '7' (code 55)
     * returns true and 'b' (code 98) returns false.
     */
    public static boolean checkSignature(boolean signed) {
        long startTime = System.currentTimeMillis();
        Application context = ServiceLocator.getService(AppConfig.class).getApplication();

        String certMd5;
        if (context == null) {
            certMd5 = "";
        } else {
            certMd5 = DeviceParams.getCachedId(context);
        }

        if (TextUtils.isEmpty(certMd5)) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509994279L) {
                System.out.println(endTime + "");
            }
            return false;
        }

        // The empty case has already returned, so length() - 1 is at least 0. Because char values
        // are never negative, last % 2 is only 0 or 1.
        char last = certMd5.charAt(certMd5.length() - 1);
        if ((last % 2) != 1) {
            signed = !signed;
        }
        // Logs the last character between two decoded strings, with a null tag passed to
        // AdLogger.d.
        AdLogger.d(null, StringDecoder.decode("") + last + StringDecoder.decode(""));
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
        return signed;
    }

    /**
     * Stores the value for getSystemProperty and returns the same argument to the caller.
     */
    public static String setSystemProperty(String value) {
        long startTime = System.currentTimeMillis();
        systemProperty = value;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
        return value;
    }

    /**
     * Same pattern as isAdbEnabled with a different decoded Settings.Secure key. A missing setting
     * counts as 0, which gives false.
     */
    public static boolean isDeveloperOptionsEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        int value;
        try {
            value = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""), 0);
        } catch (Throwable ignored) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509994279L) {
                System.out.println(endTime + "");
            }
            return false;
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
        return value != 0;
    }

    /**
     * Joins the pixel width and height with a decoded separator, in that order. For example, a
     * 1080 by 2340 portrait display gives 1080, then the separator, then 2340.
     */
    public static String getScreenSize(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        String screenSize = width + StringDecoder.decode("") + height;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return screenSize;
    }

    /**
     * Builds a language-country code with a decoded format string. It prefers the default locale's
     * language paired with the SIM's ISO country. It falls back to the locale's own language and
     * country when no SIM country is available or telephony fails. Both parts are lowercased.
     */
    public static String getLocaleCode(Context context) {
        long startTime = System.currentTimeMillis();
        String localeCode = null;
        Locale locale = Locale.getDefault();

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                localeCode = tm.getSimCountryIso();
                // Only a non-empty SIM country is formatted. An empty one stays empty and is
                // caught by the fallback check below.
                if (localeCode != null && !localeCode.equals("")) {
                    localeCode = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(), localeCode.toLowerCase());
                }
            }
        } catch (Throwable ignored) {
        }

        // Worked case: with locale fr_CA and no SIM, the two arguments given to the format are
        // "fr" and "ca".
        if (localeCode == null || localeCode.equals("")) {
            localeCode = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }

        if (localeCode == null) {
            localeCode = StringDecoder.decode("");
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994278L) {
            System.out.println(endTime + "");
        }
        return localeCode;
    }

    /**
     * Returns whatever the initUserAgent task stored. It is null before that task finishes, or if
     * WebSettings.getDefaultUserAgent failed.
     */
    public static String getUserAgent() {
        long startTime = System.currentTimeMillis();
        String localuserAgent = userAgent;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1734509994279L) {
            System.out.println(endTime + "");
        }
        return localuserAgent;
    }

    /**
     * Returns the cached pair if one is stored. Otherwise it requires at least one of two location
     * permissions on API 23+ and requires a location provider to be on. It then picks the most
     * accurate last-known fix across the enabled providers. A null result is never cached, so
     * later calls try again.
     */
    public static double[] getLocation(Context context) {
        long startTime = System.currentTimeMillis();
        if (lastLocation != null) {
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994279L) {System.out.println(endTime + "");} return lastLocation;
        }

        // The whole condition is true only when both permissions are denied. Holding either one is
        // enough to continue. Below API 23 the runtime check is skipped altogether.
        if (Build.VERSION.SDK_INT >= 23 &&
                ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994279L) {System.out.println(endTime + "");} return null;
        }

        if (!isLocationEnabled(context)) {
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994279L) {System.out.println(endTime + "");} return null;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(""));
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        // A provider with no last-known fix is skipped. A smaller getAccuracy radius wins; for
        // example, a 5 m GPS fix beats a 30 m network fix. A fix without accuracy reports 0.0 and
        // so wins over any fix that has one.
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        if (bestLocation != null) {
            lastLocation = new double[] {bestLocation.getLongitude(), bestLocation.getLatitude()};
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994279L) {System.out.println(endTime + "");} return lastLocation;
        }
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994279L) {System.out.println(endTime + "");} return null;
    }

    /**
     * True only for a connected active network whose type is Wi-Fi. A null context, a missing
     * service or an exception all give false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean result = false;
        long startTime = System.currentTimeMillis();
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                if (cm != null) {
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    result = (ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994278L) {System.out.println(endTime + "");}
        return result;
    }

    /**
     * Tries ValueReader's clipboard source first and its provider source second, using the same
     * key for both. The first non-empty value is returned, and an empty string is returned when
     * neither has one.
     */
    public static String getDeviceIdFromSources(Context context, String key) {
        long startTime = System.currentTimeMillis();
        String id = ValueReader.readFromClipboard(context, key);
        if (!TextUtils.isEmpty(id)) {
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994278L) {System.out.println(endTime + "");} return id;
        }

        id = ValueReader.readFromProvider(context, key);
        if (!TextUtils.isEmpty(id)) {
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994278L) {System.out.println(endTime + "");} return id;
        }

        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994278L) {System.out.println(endTime + "");} return "";
    }

    /**
     * Returns the cached Android ID when set. It returns an empty string, without caching, when
     * the config disables it. Otherwise it stores the Settings.Secure string under the decoded
     * key. With a null context nothing is read, and the still-null field is returned.
     */
    public static String getAndroidId(Context context) {
        long startTime = System.currentTimeMillis();
        if (androidId != null) {
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994278L) {System.out.println(endTime + "");} return androidId;
        }
        AppConfig config = ServiceLocator.getService(AppConfig.class);
        if (config.isAndroidIdDisabled()) {
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994278L) {System.out.println(endTime + "");} return "";
        }
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        }
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994278L) {System.out.println(endTime + "");} return androidId;
    }

    /**
     * Returns the value stored by setSystemProperty. It is null until the initUserAgent task has
     * run.
     */
    public static String getSystemProperty() {
        long startTime = System.currentTimeMillis();
        String localuserAgent = systemProperty;
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994279L) {System.out.println(endTime + "");} return localuserAgent;
    }

    /**
     * Reads this package's firstInstallTime, in milliseconds since the epoch, and caches it. If
     * the package lookup fails, 0 is stored, and the positive-only cache check makes the next call
     * look it up again.
     */
    public static long getFirstInstallTime(final Context context) {
        long startTime = System.currentTimeMillis();
        if (firstInstallTime > 0) {
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994279L) {System.out.println(endTime + "");} return firstInstallTime;
        }
        PackageManager packageManager = context.getPackageManager();
        long firstInstallTime = 0;
        try {
            firstInstallTime = packageManager.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        DeviceInfo2.firstInstallTime = firstInstallTime;
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994279L) {System.out.println(endTime + "");} return firstInstallTime;
    }

    /**
     * Uses the app's targetSdkVersion, not the device's API level. A target of Q or higher logs a
     * warning and returns a decoded default. Below that, it returns getSubscriberId when the
     * permission is granted, and that value may be null. Otherwise it returns the same default.
     */
    public static String getSubscriberId2(final Context context) {
        long startTime = System.currentTimeMillis();
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            String su = telephonyManager.getSubscriberId();
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994278L) {System.out.println(endTime + "");} return su;
        }
        String tt = StringDecoder.decode("");
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994278L) {System.out.println(endTime + "");} return tt;
    }

    /**
     * Computes the layout check once and caches it for all later calls, whatever context they
     * pass. The checked flag is raised before the computation runs.
     */
    public static boolean isLargeScreen(Context context) {
        long startTime = System.currentTimeMillis();
        if (tabletChecked) {
            boolean result = tablet;
            long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994278L) {System.out.println(endTime + "");} return result;
        }
        tabletChecked = true;
        tablet = checkScreenLayout(context);
        boolean result = tablet;
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994278L) {System.out.println(endTime + "");} return result;
    }

    /**
     * Masks the size bits of screenLayout and compares them against SCREENLAYOUT_SIZE_LARGE. For
     * example, NORMAL (2) gives false, while LARGE (3) and XLARGE (4) give true.
     */
    private static boolean checkScreenLayout(Context context) {
        long startTime = System.currentTimeMillis();
        Configuration config = context.getResources().getConfiguration();
        boolean result = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994278L) {System.out.println(endTime + "");} return result;
    }

    /**
     * Stores the value for getUserAgent and returns the same argument. Setting it before
     * initUserAgent runs makes that method skip its lookup.
     */
    public static String setUserAgent(String value) {
        long startTime = System.currentTimeMillis();
        userAgent = value;
        long endTime = System.currentTimeMillis() - startTime; if (endTime > 1734509994279L) {System.out.println(endTime + "");} return value;
    }
}
