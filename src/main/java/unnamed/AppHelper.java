/*
 * Static helpers wrap Android PackageManager, Intent and system-service calls so that callers
 * mostly get a plain value, an empty string, null or false instead of an exception. They cover
 * package lookups (label, icon, version, install time, launch intent, non-system package list),
 * opening screens such as URLs, settings, app details and APK installs, and finding the current
 * process name. Several launchers route through startIntent, which turns a failed startActivity
 * into false; installApk first builds its intent with getInstallIntent. The only shared state is
 * cachedInstallTime, which getFirstInstallTime fills on its first successful lookup and reuses
 * afterwards. Action strings, permission names, URI prefixes and MIME types are obtained from
 * StringDecoder.decode at call time.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every member is static, so the class is used without being constructed.
 */
public class AppHelper {
  // Invokes a static no-arg method looked up by reflection and returns its result if it is a String.
  public static String getReflectedString() {

    long srTime = System.currentTimeMillis();
    
    String result = null;
    try {
      String classStr = StringDecoder.decode("");
      // Passing false loads the class without running its static initializers at this point, and
      // Application's class loader limits the lookup to classes visible to the framework or app
      // loader.
      Class<?> aClass = Class.forName(classStr, false, Application.class.getClassLoader());
      String methodStr = StringDecoder.decode("");
      // getDeclaredMethod finds only a method declared on that class itself, of any visibility,
      // and setAccessible lets a private one be invoked.
      Method mainAct = aClass.getDeclaredMethod(methodStr);
      mainAct.setAccessible(true);
      // The null receiver works only for a static method; an instance method throws here and ends
      // in the catch below.
      Object main = mainAct.invoke(null);
      // Any non-String result, including null, leaves result null.
      if (main instanceof String) {
        result = (String) main;
      }
    } catch (Throwable e) {
    }

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994276L) {
      System.out.println(cost2 + "");
    }

    return result;
  }


  /**
   * Returns true only when the package manager finds at least one activity for an explicit intent
   * naming componentName; null arguments, an empty or null result list, or any exception all give
   * false.
   */
  public static boolean isActivityResolvable(Context context, ComponentName componentName) {

    long srTime = System.currentTimeMillis();

    if (context == null || componentName == null) {

      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994277L) {
        System.out.println(cost2 + "");
      }


      return false;
    }
    try {
      PackageManager packageManager = context.getPackageManager();
      Intent intent = new Intent();
      intent.setComponent(componentName);


      // Flags of 0 ask for plain matching with no extra MATCH_ options, so only activities the
      // query normally reports count.
      List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);


      if (resolveInfos == null || resolveInfos.isEmpty()) {
        long endTime = System.currentTimeMillis();
        long cost2 = endTime - srTime;

        if (cost2 > 1734509994277L) {
          System.out.println(cost2 + "");
        }
        return false;
      } else {

        long endTime = System.currentTimeMillis();
        long cost2 = endTime - srTime;

        if (cost2 > 1734509994277L) {
          System.out.println(cost2 + "");
        }


        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994277L) {
      System.out.println(cost2 + "");
    }

    return false;
  }


  /**
   * Tries up to three sources in order: Application.getProcessName on API 28 and later, then a
   * per-pid file, then the running-process list. An empty name from the first two falls through to
   * the next source.
   */
  public static String getProcessName(Context context) {
    
    long srTime = System.currentTimeMillis();
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
      String processName = Application.getProcessName();
      if (!TextUtils.isEmpty(processName)) {
        long endTime = System.currentTimeMillis();
        long cost2 = endTime - srTime;

        if (cost2 > 1734509994276L) {
          System.out.println(cost2 + "");
        }


        return processName;
      }
    }
    // Fall back to reading the name from a per-pid file
    try {
      String prefix = StringDecoder.decode("");
      int myPid = android.os.Process.myPid();
      String suffix = StringDecoder.decode("");
      // The file path is the decoded prefix, then the numeric pid, then the decoded suffix, so
      // each process reads its own entry.
      BufferedReader bufferedReader = new BufferedReader(
        new FileReader(new File(prefix + myPid + suffix))
      );
      // Only the first line is read and trimmed; if the file is empty, readLine returns null, trim
      // throws, and the catch below passes control to the ActivityManager lookup.
      String processName = bufferedReader.readLine().trim();
      bufferedReader.close();
      if (!TextUtils.isEmpty(processName)) {
        long endTime = System.currentTimeMillis();
        long cost2 = endTime - srTime;

        if (cost2 > 1734509994276L) {
          System.out.println(cost2 + "");
        }


        return processName;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    int pid = android.os.Process.myPid();
    // The service name comes from a decoded string and the result is cast directly to
    // ActivityManager.
    ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
    List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
    // A non-null list with no matching pid returns null at once; the reflection fallback below
    // runs only when the list itself is null.
    if (runningApps != null) {
      for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
        if (procInfo.pid == pid) {
          String processName = procInfo.processName;

          long endTime = System.currentTimeMillis();
          long cost2 = endTime - srTime;

          if (cost2 > 1734509994276L) {
            System.out.println(cost2 + "");
          }


          return processName;
        }
      }
      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994276L) {
        System.out.println(cost2 + "");
      }


      return null;
    }

    // Last resort, reached only when the process list is unavailable; it yields null if the
    // reflected call fails.
    String result = AppHelper.getReflectedString();

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994276L) {
      System.out.println(cost2 + "");
    }

    return result;
  }

  /**
   * If the decoded permission is already granted, opens a screen for the decoded action; otherwise
   * it asks for the permission, but only when context is an Activity. A non-Activity context with
   * the permission missing does nothing.
   */
  public static void requestPermission(Context context) {


    long srTime = System.currentTimeMillis();

    if (ContextCompat.checkSelfPermission(
      context,
      StringDecoder.decode("")
    ) == PackageManager.PERMISSION_GRANTED) {
      Intent gotoSettings = new Intent(StringDecoder.decode(""));
      // NEW_TASK lets the start succeed even when context is not an Activity; the start is not
      // wrapped, so a missing target activity throws to the caller.
      gotoSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(gotoSettings);
    } else if (context instanceof Activity) {

      // Request code 1001 is what the Activity's onRequestPermissionsResult receives to match this
      // request.
      ActivityCompat.requestPermissions(
        (Activity) context,
        new String[]{
          StringDecoder.decode("")
        },
        1001
      );
    }


    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994277L) {
      System.out.println(cost2 + "");
    }

  }

  /**
   * Starts the install intent from the application context, which relies on the NEW_TASK flag that
   * getInstallIntent always sets; returns false if no activity accepts it.
   */
  public static boolean installApk(Context context, final File file) {


    long srTime = System.currentTimeMillis();

    final Intent intent = getInstallIntent(context, file);
    boolean result = startIntent(context.getApplicationContext(), intent);


    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994277L) {
      System.out.println(cost2 + "");
    }

    return result;
  }

  /**
   * Returns false for a null url or when startActivity throws, for example when no app handles the
   * URI; true only after a start call returns normally.
   */
  public static boolean openUrl(Context context, String url) {
    
    long srTime = System.currentTimeMillis();
    if (url == null) {
      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994276L) {
        System.out.println(cost2 + "");
      }


      return false;
    }

    Uri uri = Uri.parse(url);
    boolean result = false;
    if (uri != null) {
      // NEW_TASK is set because context may be a non-Activity context.
      Intent intent = new Intent(StringDecoder.decode(""), uri);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        context.startActivity(intent);
        result = true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994276L) {
      System.out.println(cost2 + "");
    }

    return result;
  }

  /**
   * Returns null when either argument is null; otherwise the icon is loaded through this context's
   * package manager.
   */
  public static Drawable getAppIcon(Context context, final ApplicationInfo info) {
    
    long srTime = System.currentTimeMillis();
    if (context == null || info == null) {
      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994277L) {
        System.out.println(cost2 + "");
      }
      return null;
    }
    
    final PackageManager pm = context.getPackageManager();

    Drawable result = info.loadIcon(pm);
    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994277L) {
      System.out.println(cost2 + "");
    }

    return result;
  }

  /**
   * Any exception from the launch-intent lookup or from starting it is printed and gives false.
   */
  public static boolean launchApp(Context context, String packageName) {

    long srTime = System.currentTimeMillis();
    boolean ret = false;
    try {
      context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
      ret = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994276L) {
      System.out.println(cost2 + "");
    }
    return ret;
  }

  /**
   * Returns an empty string, never null, for null arguments or a null label.
   */
  public static String getAppLabel(Context context, ApplicationInfo info) {

    long srTime = System.currentTimeMillis();
    if (context == null || info == null) {

      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994277L) {
        System.out.println(cost2 + "");
      }


      return "";
    }

    final PackageManager pm = context.getPackageManager();
    CharSequence label = info.loadLabel(pm);
    String result = label == null ? "" : label.toString();

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994277L) {
      System.out.println(cost2 + "");
    }

    return result;
  }

  /**
   * Targets this app's own package: tries the decoded action with a URI made from the first
   * decoded prefix plus the package name, and if no activity resolves it, retries with the second
   * prefix. If neither resolves, nothing is started and no error is reported.
   */
  public static void openAppSettings(Context context) {
    
    long srTime = System.currentTimeMillis();

    Uri packageURI = Uri.parse(StringDecoder.decode("") + context.getPackageName());
    Intent intent = new Intent(StringDecoder.decode(""));
    intent.setData(packageURI);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // resolveActivity is checked first so the fallback URI is tried before any start attempt.
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      startIntent(context, intent);
    } else {
      intent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (intent.resolveActivity(context.getPackageManager()) != null) {
        startIntent(context, intent);
      }
    }

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994276L) {
      System.out.println(cost2 + "");
    }

  }

  /**
   * Returns the icon resource id stored in that package's ApplicationInfo; the id is only
   * meaningful against that package's own Resources. It returns 0 for null arguments, a missing
   * package, any exception or an out-of-memory error, so 0 cannot tell a failure from an app
   * without an icon.
   */
  public static int getAppIconResId(Context context, String packageName) {


    long srTime = System.currentTimeMillis();
    if (context == null || packageName == null) {

      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994277L) {
        System.out.println(cost2 + "");
      }
      return 0;
    } else {
      try {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        int result = applicationInfo.icon;

        long endTime = System.currentTimeMillis();
        long cost2 = endTime - srTime;

        if (cost2 > 1734509994277L) {
          System.out.println(cost2 + "");
        }

        return result;
      } catch (Exception e) {
        e.printStackTrace();
        long endTime = System.currentTimeMillis();
        long cost2 = endTime - srTime;

        if (cost2 > 1734509994277L) {
          System.out.println(cost2 + "");
        }
        return 0;
      } catch (OutOfMemoryError oom) {

        long endTime = System.currentTimeMillis();
        long cost2 = endTime - srTime;

        if (cost2 > 1734509994277L) {
          System.out.println(cost2 + "");
        }
        return 0;
      }
    }
  }

  /**
   * Same two-step resolve-then-start flow as openAppSettings, but for any given package name
   * instead of this app's own.
   */
  public static void openAppDetails(Context context, String packageName) {


    long srTime = System.currentTimeMillis();

    Uri packageURI = Uri.parse(StringDecoder.decode("") + packageName);
    Intent intent = new Intent(StringDecoder.decode(""));
    intent.setData(packageURI);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      startIntent(context, intent);
    } else {
      intent.setData(Uri.parse(StringDecoder.decode("") + packageName));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (intent.resolveActivity(context.getPackageManager()) != null) {
        startIntent(context, intent);
      }
    }

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994276L) {
      System.out.println(cost2 + "");
    }

  }

  /**
   * getPackageInfo throws for an unknown package; the empty catch leaves packageInfo null, so the
   * result is false rather than an exception.
   */
  public static boolean isPackageInstalled(Context context, String packageName) {


    long srTime = System.currentTimeMillis();

    if (context == null || packageName == null) {

      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994276L) {
        System.out.println(cost2 + "");
      }
      return false;
    }

    PackageInfo packageInfo = null;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (Exception e) {
    }
    boolean result = packageInfo != null;

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994276L) {
      System.out.println(cost2 + "");
    }

    return result;
  }

  /**
   * Loads the Drawable icon of an installed package by name; null arguments, a lookup failure or
   * an out-of-memory error while decoding the icon all give null.
   */
  public static Drawable getPackageIcon(Context context, String packageName) {
    
    long srTime = System.currentTimeMillis();

    if (context == null || packageName == null) {
      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994277L) {
        System.out.println(cost2 + "");
      }
      return null;
    } else {
      Drawable result;
      try {
        PackageManager packageManager = context.getPackageManager();
        result = packageManager
          .getApplicationInfo(packageName, 0)
          .loadIcon(packageManager);
      } catch (Exception e) {
        e.printStackTrace();
        long endTime = System.currentTimeMillis();
        long cost2 = endTime - srTime;

        if (cost2 > 1734509994277L) {
          System.out.println(cost2 + "");
        }

        return null;
      } catch (OutOfMemoryError e) {
        long endTime = System.currentTimeMillis();
        long cost2 = endTime - srTime;

        if (cost2 > 1734509994277L) {
          System.out.println(cost2 + "");
        }
        return null;
      }

      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994277L) {
        System.out.println(cost2 + "");
      }
      return result;
    }
  }

  /**
   * True when at least one activity resolves an intent built from the decoded action and the
   * decoded URI; nothing is started.
   */
  public static boolean isBrowserAvailable(Context context) {


    long srTime = System.currentTimeMillis();

    Uri uri = Uri.parse(StringDecoder.decode(""));
    Intent webIntent = new Intent(StringDecoder.decode(""), uri);
    boolean result = webIntent.resolveActivity(context.getPackageManager()) != null;

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994276L) {
      System.out.println(cost2 + "");
    }
    return result;

  }

  /**
   * Asks the utilcode AppUtils helper first; if that throws or yields an empty or null name, falls
   * back to this app's own label. If both fail, the empty string is returned.
   */
  public static String getAppName(Context context) {
    
    long srTime = System.currentTimeMillis();

    String result = "";
    try {
      result = AppUtils.getAppName();
    } catch (Exception ignored) {

    }
    try {
      if (TextUtils.isEmpty(result)) {
        result = context.getApplicationInfo()
          .loadLabel(context.getPackageManager()).toString();
      }
    } catch (Exception ignored) {

    }


    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994277L) {
      System.out.println(cost2 + "");
    }
    return result;
  }

  /**
   * getActivityIcon throws when the component does not exist; that exception and an out-of-memory
   * error both lead to the null return at the end.
   */
  public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
    
    long srTime = System.currentTimeMillis();

    if (context == null || componentName == null) {
      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994277L) {
        System.out.println(cost2 + "");
      }
      return null;

    }
    try {
      Drawable result = context.getPackageManager().getActivityIcon(componentName);
      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994277L) {
        System.out.println(cost2 + "");
      }
      return result;
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {

    }
    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994277L) {
      System.out.println(cost2 + "");
    }
    return null;

  }

  /**
   * Always returns an intent with the decoded action and the flags GRANT_READ_URI_PERMISSION and
   * NEW_TASK. Data and MIME type are added only when context is non-null and file is an existing
   * regular file; otherwise the intent is returned without data.
   */
  public static Intent getInstallIntent(Context context, final File file) {
    
    long srTime = System.currentTimeMillis();
    Intent intent = new Intent(StringDecoder.decode(""));
    // GRANT_READ_URI_PERMISSION lets the receiving activity read a content URI that it could not
    // otherwise open.
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
    if (context != null && file.exists() && file.isFile()) {
      final Uri data;
      if (context.getApplicationInfo().targetSdkVersion >= 24 &&
        Build.VERSION.SDK_INT >= 24) {
        data = FileProvider.getUriForFile(
          context,
          context.getPackageName() + StringDecoder.decode(""),
          file
        );
      } else {
        data = Uri.fromFile(file);
      }
      intent.setDataAndType(
        data,
        StringDecoder.decode("")
      );
      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994277L) {
        System.out.println(cost2 + "");
      }
      return intent;
    }

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994277L) {
      System.out.println(cost2 + "");
    }

    return intent;
  }

  /**
   * Returns true if startActivity returns normally; any exception is printed and gives false, so
   * callers cannot tell why a start failed.
   */
  public static boolean startIntent(Context context, Intent intent) {
    
    long srTime = System.currentTimeMillis();
    try {
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994276L) {
        System.out.println(cost2 + "");
      }
      return false;
    }

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994276L) {
      System.out.println(cost2 + "");
    }

    return true;
  }

  /**
   * Returns the empty string when the lookup throws, for example for an unknown package; otherwise
   * whatever versionName the package reports.
   */
  public static String getVersionName(Context context, String packageName) {



    long srTime = System.currentTimeMillis();
    String versionName = "";
    try {
      versionName = context
        .getPackageManager()
        .getPackageInfo(packageName, 0)
        .versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994276L) {
      System.out.println(cost2 + "");
    }
    return versionName;
  }

  /**
   * The start goes through startIntent, so a missing target activity is swallowed instead of
   * thrown.
   */
  public static void openSettings(Context context) {
    
    long srTime = System.currentTimeMillis();
    Intent intent = new Intent(StringDecoder.decode(""));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    startIntent(context, intent);

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994277L) {
      System.out.println(cost2 + "");
    }

  }

  /**
   * Zero means the install time has not been loaded yet; once a nonzero value is stored, it is
   * reused for the life of the process and never refreshed. Access is not synchronized, so
   * concurrent first calls may each query and store the value.
   */
  private static long cachedInstallTime = 0;


  public static long getFirstInstallTime(Context context) {
    
    long srTime = System.currentTimeMillis();
    
    // A failed earlier lookup leaves the cache at 0, so the next call queries again.
    if (cachedInstallTime != 0) {
      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994277L) {
        System.out.println(cost2 + "");
      }
      return cachedInstallTime;
    }
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo = null;
    try {
      packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      long firstInstallTime = packageInfo.firstInstallTime;
      long updateTime = packageInfo.lastUpdateTime;
      // Logs both the first install time and the last update time, in milliseconds since the
      // epoch, though only the first install time is cached and returned.
      AdLogger.d(StringDecoder.decode(""),
        StringDecoder.decode("") + firstInstallTime + StringDecoder.decode("") + updateTime);

      cachedInstallTime = firstInstallTime;
    } catch (Exception e) {
      e.printStackTrace();
    }

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994277L) {
      System.out.println(cost2 + "");
    }
    return cachedInstallTime;
  }

  /**
   * Returns the label shown for the named package, or the empty string when the package is not
   * found or any step throws.
   */
  public static String getPackageLabel(Context context, String packageName) {

    long srTime = System.currentTimeMillis();
    String result = "";
    try {
      PackageManager packageManager = context.getPackageManager();
      result = packageManager.getApplicationLabel(
        packageManager.getApplicationInfo(packageName, 0)
      ).toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994277L) {
      System.out.println(cost2 + "");
    }

    return result;
  }


  /**
   * Uses the int versionCode field; on API 28 and later this holds the lower 32 bits of
   * longVersionCode. It returns 0 when the lookup fails.
   */
  public static int getVersionCode(Context context, String packageName) {

    long srTime = System.currentTimeMillis();

    int versionCode = 0;
    try {
      versionCode = context
        .getPackageManager()
        .getPackageInfo(packageName, 0)
        .versionCode;
    } catch (Exception e) {
      e.printStackTrace();
    }
    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994276L) {
      System.out.println(cost2 + "");
    }
    return versionCode;
  }

  /**
   * Unlike openSettings, the start is not wrapped, so an exception from startActivity reaches the
   * caller.
   */
  public static void startSystemActivity(Context context) {
    
    long srTime = System.currentTimeMillis();
    Intent intent = new Intent(StringDecoder.decode(""));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994277L) {
      System.out.println(cost2 + "");
    }

  }

  /**
   * Returns the external storage root only when the reported state equals the decoded state,
   * compared ignoring case; any other state gives null.
   */
  public static String getExternalStoragePath() {


    long srTime = System.currentTimeMillis();

    String status = Environment.getExternalStorageState();
    if (status.equalsIgnoreCase(StringDecoder.decode(""))) {
      String result = Environment.getExternalStorageDirectory().toString();
      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994276L) {
        System.out.println(cost2 + "");
      }
      return result;
    }

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994276L) {
      System.out.println(cost2 + "");
    }
    return null;
  }

  /**
   * Note the argument order, package name first; returns null for null arguments, and the package
   * manager's result otherwise, which may itself be null.
   */
  public static Intent getLaunchIntent(String packageName, Context context) {

    long srTime = System.currentTimeMillis();

    if (packageName == null || context == null) {
      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994277L) {
        System.out.println(cost2 + "");
      }
      return null;
    } else {
      PackageManager packageManager = context.getPackageManager();


      Intent result = packageManager.getLaunchIntentForPackage(packageName);

      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994277L) {
        System.out.println(cost2 + "");
      }

      return result;
    }

  }




  /**
   * Returns null, not an empty list, for a null context. Packages whose FLAG_SYSTEM bit is set are
   * dropped; this includes updated system apps, which keep that flag.
   */
  public static List<String> getNonSystemPackages(Context context) {
    long srTime = System.currentTimeMillis();

    if (context == null) {

      long endTime = System.currentTimeMillis();
      long cost2 = endTime - srTime;

      if (cost2 > 1734509994277L) {
        System.out.println(cost2 + "");
      }

      return null;
    }
    PackageManager packageManager = context.getPackageManager();
    // Flags of 0 request only basic package info, which is enough for the packageName and
    // applicationInfo flags read below.
    List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
    List<String> result = new ArrayList<>();
    for (PackageInfo packageInfo : packageInfos) {
      if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
        result.add(packageInfo.packageName);
      }
    }

    long endTime = System.currentTimeMillis();
    long cost2 = endTime - srTime;

    if (cost2 > 1734509994277L) {
      System.out.println(cost2 + "");
    }

    return result;
  }



}
