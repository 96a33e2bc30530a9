/*
 * Runs a single runtime-permission request through PermissionUtils and falls back to a dialog that
 * opens the app's settings screen. A singleton loads two timestamps from a PrefStore at
 * construction, and requestPermission reads one of them to refuse a new system prompt within a day
 * of that time. Before each real request, saveTime stores the current time and the dialog text is
 * passed to an event recorder. Both the grant and the denial callbacks clear that recorder before
 * they invoke the caller's runnables.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.standard.PermissionTipDialog;

import java.util.List;

/**
 * 权限请求助手类
 */
public class PermissionHelper2 {
  /**
   * 24 * 60 * 60 * 1000 is 86,400,000, which still fits in an int.
   */
  private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000; // 一天的毫秒数
  /**
   * Passed as the first argument to AdLogger.d in both logging calls.
   */
  private static final String PREFS_NAME = StringDecoder.decode("");

  // 单例实例
  private static PermissionHelper2 instance;

  // 事件记录器实例
  private PermissionEventRecorder eventRecorder;

  // 上一次记录的两个时间戳
  private long lastDeniedTime;
  private long lastShownTime;

  // 私有构造函数，防止外部实例化
  private PermissionHelper2() {
    // The two timestamps are read once here, and later saveTime calls update them, so
    // requestPermission does not read the store again.
    PrefStore preferenceStore = new PrefStore(AppSdk.getApplication(), StringDecoder.decode(""));
    lastShownTime = preferenceStore.getLong(StringDecoder.decode(""));
    lastDeniedTime = preferenceStore.getLong(StringDecoder.decode(""));
    eventRecorder = new PermissionEventRecorder();
  }

  // 获取PermissionHelper2的单例实例
  public static PermissionHelper2 getInstance() {
    // The instance is created lazily and at most once per class lock, and the check is repeated
    // inside the lock so that two racing callers do not both construct it.
    if (instance == null) {
      synchronized (PermissionHelper2.class) {
        if (instance == null) {
          instance = new PermissionHelper2();
        }
      }
    }
    return instance;
  }

  /**
   * 显示权限提示对话框
   *
   * @param activity      Activity
   * @param bodyContent       显示的正文内容
   */
  private void showSettingsDialog(Activity activity, String bodyContent) {
    new PermissionTipDialog(activity).show(
        StringDecoder.decode(""),
        bodyContent,
        () -> {
          // The confirm action shows a toast and then opens an intent whose data is a URI built
          // from this app's package name. The cancel action does nothing.
          ToastUtils.showLong(StringDecoder.decode(""));
          Intent intent = new Intent(StringDecoder.decode(""));
          intent.setData(Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(),
              null)); // 直接获取当前应用的包名
          // FLAG_ACTIVITY_NEW_TASK makes the started activity run in its own task.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          activity.startActivity(intent);
        }, () -> {
        });
  }

  // 显示权限提示对话框
  public static void requestAgain(PermissionHelper2 helper, Activity activity, String bodyContent) {
    helper.showSettingsDialog(activity, bodyContent);
  }

  /**
   * 请求权限
   *
   * @param activity      Activity
   * @param bodyContent       正文内容，如果为空则使用默认内容
   * @param onGranted 授予权限时的回调
   * @param onDenied  被拒绝权限时的回调
   */
  public void requestPermission(Activity activity, String bodyContent,
      Runnable onGranted, Runnable onDenied) {
    // 检查权限是否已经授予
    if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode(""))
        == PackageManager.PERMISSION_GRANTED) {
      // If the permission is already granted, no dialog, timestamp or event is recorded.
      onGranted.run();
      return;
    }
    // 正文为空时使用默认内容
    String content = TextUtils.isEmpty(bodyContent) ? StringDecoder.decode("") : bodyContent;
    // 检查是否超过了一天，如果未超过则不请求权限
    if (lastDeniedTime != 0 && System.currentTimeMillis() - lastDeniedTime < ONE_DAY_MILLIS) {
      // Within a day of lastDeniedTime, onDenied runs first and then the settings dialog is shown,
      // and no system request is made. A zero time means nothing was stored, so that case skips
      // this branch.
      AdLogger.d(PREFS_NAME, StringDecoder.decode(""));
      onDenied.run();
      this.showSettingsDialog(activity, content);
      return;
    }
    // 记录请求开始时间
    saveTime(StringDecoder.decode(""));
    // The event is recorded only when a real request is about to be made.
    recordEvent(content);
    // This is captured after the saveTime and recordEvent calls, so the 500 ms check below
    // measures the request itself.
    long requestStartTime = System.currentTimeMillis();
    PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode("")))
        .rationale((activity1, shouldRequest) -> {
          // Whenever a rationale is required, the request continues instead of stopping.
          shouldRequest.again(true);
        }).callback(new PermissionUtils.FullCallback() {
          @Override
          public void onGranted(List<String> permissionsGranted) {
            // 移除相应记录
            clearRecords();
            onGranted.run();
          }

          @Override
          public void onDenied(List<String> permissionsDeniedForever,
              List<String> permissionsDenied) {
            // The records are cleared on denial as well as on grant, so no event outlives a
            // finished request.
            clearRecords();

            // 检查是否存在部分拒绝的情况
            boolean hasDeniedForever =
                permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
            boolean hasDenied = permissionsDenied != null && permissionsDenied.size() > 0;
            // 请求很快就被拒绝时显示提示对话框
            if (hasDeniedForever && hasDenied && System.currentTimeMillis() - requestStartTime
                < 500) {
              // The settings dialog opens only when both lists are non-empty and the callback
              // arrives under 500 ms after the request started. For example, a denial at 300 ms
              // shows the dialog before onDenied runs, and one at 800 ms does not.
              requestAgain(PermissionHelper2.this, activity, content);
            }

            onDenied.run();
          }
        }).theme(ScreenUtils::setFullScreen).request();
  }

  /**
   * 根据系统版本记录权限状态
   */
  public void requestSpecialPermission(Context context) {
    // Nothing is requested here. API level 23 and above reports state 2, and lower levels log and
    // report state 1.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // 6.0以上
      UserSessionManager.getInstance().onAppStateChanged(2);
    } else {
      // 6.0以下
      AdLogger.d(PREFS_NAME, StringDecoder.decode(""));
      UserSessionManager.getInstance().onAppStateChanged(1);
    }
  }

  // 事件记录方法
  public void recordEvent(String eventDescription) {
    eventRecorder.record(eventDescription);
  }

  // 重置事件记录器
  public void clearRecords() {
    eventRecorder.clear();
  }

  // 保存当前时间到指定键
  public void saveTime(String key) {
    PrefStore preferenceStore = new PrefStore(AppSdk.getApplication(), StringDecoder.decode(""));
    long currentTime = System.currentTimeMillis();
    preferenceStore.putLong(key, currentTime);
    // The value is always persisted, and the matching field is updated only for the two recognised
    // keys, which keeps lastShownTime and lastDeniedTime in step with the store.
    if (StringDecoder.decode("").equals(key)) {
      lastShownTime = currentTime;
    } else if (StringDecoder.decode("").equals(key)) {
      lastDeniedTime = currentTime;
    }
  }

  // 读取指定键保存的时间
  public long readTime(String key) {
    // Each call opens a fresh PrefStore and returns whatever it yields for the key.
    PrefStore preferenceStore = new PrefStore(AppSdk.getApplication(), StringDecoder.decode(""));
    return preferenceStore.getLong(key);
  }
}
