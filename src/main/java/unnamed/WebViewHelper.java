/*
 * Configures Android WebViews and provides helpers to run JavaScript in them, build JavaScript
 * call strings, post JSON to a URL, open URLs outside the view and post callback events to the
 * default EventBus. setupWebView applies a fixed set of WebSettings, then records the view through
 * registerWebView in a shared static list of weak references, and finally calls
 * removeLegacyJsInterfaces. setBlockNetworkImage later walks that list under the class lock, so
 * only views that passed through registerWebView, directly or through setupWebView, receive its
 * setting. Each method also measures its own run time and prints it only when it exceeds a fixed
 * threshold; this never changes a result.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewHelper {
    /**
     * Registry of views for setBlockNetworkImage; it stays null until the first registration
     * creates it. Weak references let views be garbage-collected, and cleared entries are pruned
     * during registration and during the image-blocking pass. It is read and written only inside
     * synchronized (WebViewHelper.class).
     */
    private static ArrayList<WeakReference<WebView>> webViewRefs;

    /**
     * 初始化 WebView 参数
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(19)
    public static void setupWebView(Context context, WebView webView, boolean openDebug) {
        // Start time for the elapsed-time print that ends every exit path; each method here
        // repeats this pattern.
        long t_setupWebView = System.currentTimeMillis();

        // A null view or context changes nothing, and the view is not registered.
        if (webView == null || context == null) {
            long elapsed = System.currentTimeMillis() - t_setupWebView;
            if (elapsed > 1734509991746L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        // The application context, not the caller's context, resolves the private database
        // directory below.
        Context appCtx = context.getApplicationContext();

        // setWebContentsDebuggingEnabled exists from API 19 and is static, so the flag applies to
        // every WebView in the process, not only this one.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(openDebug);
        }

        // A plain WebChromeClient replaces any chrome client the view already had.
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();

        // Returning here skips registration and legacy interface removal, so such a view never
        // joins the registry.
        if (webSettings == null) {
            long elapsed = System.currentTimeMillis() - t_setupWebView;
            if (elapsed > 1734509991746L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Wide viewport plus overview mode loads pages laid out for a wider viewport zoomed out to
        // fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Pinch zoom works through the built-in controls, while the on-screen zoom buttons stay
        // hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowFileAccess(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // With multiple windows unsupported, requests to open a new window load in this same view.
        webSettings.setSupportMultipleWindows(false);

        webSettings.setDatabaseEnabled(true);
        // getDir creates the private directory if it is absent, and its path becomes the database
        // location.
        webSettings.setDatabasePath(appCtx.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getPath());

        webSettings.setGeolocationEnabled(true);
        // A text zoom of 100 keeps page text at the page's own size.
        webSettings.setTextZoom(100);

        // File URLs may be loaded, but scripts running from a file URL cannot read other file URLs
        // or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Registration comes after the settings, so setBlockNetworkImage can reach this view
        // later.
        registerWebView(webView);

        // Mixed-content modes exist from API 21; older versions keep their default handling.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        removeLegacyJsInterfaces(webView);

        long elapsed = System.currentTimeMillis() - t_setupWebView;
        if (elapsed > 1734509991746L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 将事件发送出去
     *
     * @param eventType JsCallbackEvent 事件类型
     * @param message   发送的数据
     */
    public static void postCallbackEvent(int eventType, String message) {
        // A null message posts nothing. Otherwise the type and message are wrapped in a
        // JsCallbackEvent and handed to the default EventBus, which delivers it to subscribers by
        // its own rules.
        long t_postCallbackEvent = System.currentTimeMillis();

        if (message == null) {
            long elapsed = System.currentTimeMillis() - t_postCallbackEvent;
            if (elapsed > 1734509991747L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        JsCallbackEvent event = new JsCallbackEvent(eventType, message);
        EventBus.getDefault().post(event);

        long elapsed = System.currentTimeMillis() - t_postCallbackEvent;
        if (elapsed > 1734509991747L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 注册WebView
     */
    public static void registerWebView(WebView webView) {
        long t_registerWebView = System.currentTimeMillis();

        if (webView == null) {
            long elapsed = System.currentTimeMillis() - t_registerWebView;
            if (elapsed > 1734509991746L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        // The lock makes lazy creation, the duplicate scan and the add one step, so two threads
        // cannot both add the same view.
        synchronized (WebViewHelper.class) {
            if (webViewRefs == null) {
                webViewRefs = new ArrayList<>();
            }
            // Stale entries are gathered first and removed after the loop, because removing from
            // an ArrayList inside a for-each loop over it throws ConcurrentModificationException.
            ArrayList<WeakReference<WebView>> needToRemove = new ArrayList<>();
            for (WeakReference<WebView> ref : webViewRefs) {
                if (ref == null) {
                    needToRemove.add(ref);
                } else if (ref.get() == null) {
                    needToRemove.add(ref);
                } else if (ref.get() == webView) {
                    long elapsed = System.currentTimeMillis() - t_registerWebView;
                    if (elapsed > 1734509991746L) {
                        System.out.println(elapsed + "");
                    }

                    return;
                }
            }
            webViewRefs.removeAll(needToRemove);
            // Example: with the list [A, cleared] and B being registered, the cleared entry is
            // removed and the list becomes [A, B].
            webViewRefs.add(new WeakReference<WebView>(webView));
        }

        long elapsed = System.currentTimeMillis() - t_registerWebView;
        if (elapsed > 1734509991746L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 执行自定义的 js
     *
     * @param dWebView js webView
     * @param js       自定义的 js
     */
    public static void runJavascript(DWebView dWebView, String js) {
        // A null view, a null script or a script that is only whitespace does nothing.
        long t_runJavascript = System.currentTimeMillis();

        if (dWebView == null || js == null) {
            long elapsed = System.currentTimeMillis() - t_runJavascript;
            if (elapsed > 1734509991746L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        if (TextUtils.isEmpty(js.trim())) {
            long elapsed = System.currentTimeMillis() - t_runJavascript;
            if (elapsed > 1734509991746L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        // Any exception from the call is printed and swallowed, so script failures never reach the
        // caller.
        try {
            dWebView.evaluateJavascript(js);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - t_runJavascript;
        if (elapsed > 1734509991746L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 删除webView
     */
    public static void destroyWebView(WebView webView) {
        long t_destroyWebView = System.currentTimeMillis();

        if (webView == null) {
            long elapsed = System.currentTimeMillis() - t_destroyWebView;
            if (elapsed > 1734509991746L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        // The view is detached from its parent before destroy, so the layout no longer holds a
        // destroyed view.
        if (Build.VERSION.SDK_INT >= 15) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
        }

        // Child views are removed first, then destroy releases the view; it must not be used
        // afterwards. Its registry entry is not removed here and stays until the weak reference
        // clears.
        webView.removeAllViews();
        webView.destroy();

        long elapsed = System.currentTimeMillis() - t_destroyWebView;
        if (elapsed > 1734509991746L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 检查js内是否存在指定的function
     *
     * @param webView  WebView
     * @param funcName 需要检查的function
     * @param callback 是否存在的回调
     */
    public static void hasJavascriptFunction(WebView webView, final String funcName, final ValueCallback<Boolean> callback) {
        // The answer always arrives through the callback, which may run after this method returns.
        // An empty name gives false right away. Below API 19, or when the evaluation throws (a
        // null webView included), the callback gets true, so an unknown answer counts as present.
        long t_hasJavascriptFunction = System.currentTimeMillis();

        if (TextUtils.isEmpty(funcName)) {
            if (callback != null) {
                callback.onReceiveValue(false);
            }

            long elapsed = System.currentTimeMillis() - t_hasJavascriptFunction;
            if (elapsed > 1734509991747L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // The name goes through two regex replacements, then fills both placeholders of a
                // format template, and the resulting script is evaluated.
                String funFlag = funcName.replaceAll(StringDecoder.decode(""), "");
                funFlag = funFlag.replaceAll(StringDecoder.decode(""), "");
                // WebView calls this back on the UI thread with the script result as a
                // JSON-encoded string. The callback gets true only when that string equals a fixed
                // expected value.
                webView.evaluateJavascript(String.format(StringDecoder.decode(""), funFlag, funFlag), value -> {
                    long t_onReceiveValue = System.currentTimeMillis();

                    if (callback != null) {
                        callback.onReceiveValue(TextUtils.equals(StringDecoder.decode(""), value));
                    }

                    long elapsed = System.currentTimeMillis() - t_onReceiveValue;
                    if (elapsed > 1734509991747L) {
                        System.out.println(elapsed + "");
                    }
                });
            } catch (Exception e) {
                if (callback != null) {
                    callback.onReceiveValue(true);
                }
            }
        } else {
            if (callback != null) {
                callback.onReceiveValue(true);
            }
        }

        // In the asynchronous case this timing covers only dispatching the script, not its result.
        long elapsed = System.currentTimeMillis() - t_hasJavascriptFunction;
        if (elapsed > 1734509991747L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 解析跳转url
     *
     * @return true:已处理 false:未处理
     */
    public static boolean openExternalUrl(Context context, String url) {
        // The url must be non-null, because startsWith runs before the null check in isSpecialUrl.
        // False means the caller should handle the url itself. True means it was handled: either
        // matched as special and left unopened, or passed to an Activity.
        long t_openExternalUrl = System.currentTimeMillis();

        // Urls with either of these two prefixes are left to the caller.
        if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
            long elapsed = System.currentTimeMillis() - t_openExternalUrl;
            if (elapsed > 1734509991746L) {
                System.out.println(elapsed + "");
            }

            return false;
        }

        if (isSpecialUrl(url)) {
            long elapsed = System.currentTimeMillis() - t_openExternalUrl;
            if (elapsed > 1734509991746L) {
                System.out.println(elapsed + "");
            }

            return true;
        }

        try {
            // The intent is built from a fixed action and the parsed url. If no Activity can
            // handle it, the exception is ignored and the method still returns true.
            Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            // 无法打开时忽略
        }

        long elapsed = System.currentTimeMillis() - t_openExternalUrl;
        if (elapsed > 1734509991746L) {
            System.out.println(elapsed + "");
        }

        return true;
    }

    /**
     * 在 android api17 以下移除 JavascriptInterface
     */
    public static void removeLegacyJsInterfaces(WebView webView) {
        // Below API 17 three named JavaScript interfaces are removed from the view; from 17 on
        // nothing changes. setupWebView calls this as its last setup step.
        long t_removeLegacyJsInterfaces = System.currentTimeMillis();

        if (webView == null) {
            long elapsed = System.currentTimeMillis() - t_removeLegacyJsInterfaces;
            if (elapsed > 1734509991746L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        if (Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        }

        long elapsed = System.currentTimeMillis() - t_removeLegacyJsInterfaces;
        if (elapsed > 1734509991746L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 在指定标记字符后插入字符
     *
     * @param data         被插入的字符串
     * @param insertString 插入的字符
     */
    public static String insertValueAfterMarker(String data, Object insertString) {
        // A null or blank data string, or a null value, returns data unchanged. A missing marker
        // also returns data unchanged.
        long t_insertValueAfterMarker = System.currentTimeMillis();

        if (data == null) {
            long elapsed = System.currentTimeMillis() - t_insertValueAfterMarker;
            if (elapsed > 1734509991747L) {
                System.out.println(elapsed + "");
            }

            return data;
        }

        if (TextUtils.isEmpty(data.trim())) {
            long elapsed = System.currentTimeMillis() - t_insertValueAfterMarker;
            if (elapsed > 1734509991747L) {
                System.out.println(elapsed + "");
            }

            return data;
        }

        if (insertString == null) {
            long elapsed = System.currentTimeMillis() - t_insertValueAfterMarker;
            if (elapsed > 1734509991747L) {
                System.out.println(elapsed + "");
            }

            return data;
        }

        // Only the first occurrence is used. The split point is index + 1, just after the first
        // character of the match, which is just after the marker when the marker is one character
        // long.
        int index = data.indexOf(StringDecoder.decode(""));
        if (index != -1) {
            // String values are wrapped in a fixed prefix and suffix. Other objects are inserted
            // through string concatenation, which uses their toString.
            if (insertString instanceof String) {
                insertString = StringDecoder.decode("") + insertString + StringDecoder.decode("");
            }

            // Example: a marker at index 3 of a 10-character string yields characters 0–3, then
            // the value, then characters 4–9.
            data = data.substring(0, index + 1) + insertString + data.substring(index + 1, data.length());
        }

        long elapsed = System.currentTimeMillis() - t_insertValueAfterMarker;
        if (elapsed > 1734509991747L) {
            System.out.println(elapsed + "");
        }

        return data;
    }

    /**
     * 请求json数据
     */
    public static void postJsonData(WebView webView, String webViewUrl, JSONObject jsonData) {
        // webView must be non-null. jsonData is nested under one key, and two other keys are set
        // to 0. A failing put is printed, and whatever was built so far is still posted.
        long t_postJsonData = System.currentTimeMillis();

        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), 0);
            json.put(StringDecoder.decode(""), 0);
            json.put(StringDecoder.decode(""), jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getBytes with no charset uses the platform default, which is UTF-8 on Android.
        webView.postUrl(webViewUrl, json.toString().getBytes());

        long elapsed = System.currentTimeMillis() - t_postJsonData;
        if (elapsed > 1734509991746L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 判断是否是特殊url
     */
    private static boolean isSpecialUrl(String url) {
        // A null url counts as special. Otherwise the url is special when it starts with any of
        // four fixed prefixes, checked in order, and the first match returns true.
        long t_isSpecialUrl = System.currentTimeMillis();

        if (url == null) {
            long elapsed = System.currentTimeMillis() - t_isSpecialUrl;
            if (elapsed > 1734509991746L) {
                System.out.println(elapsed + "");
            }

            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            long elapsed = System.currentTimeMillis() - t_isSpecialUrl;
            if (elapsed > 1734509991746L) {
                System.out.println(elapsed + "");
            }

            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            long elapsed = System.currentTimeMillis() - t_isSpecialUrl;
            if (elapsed > 1734509991746L) {
                System.out.println(elapsed + "");
            }

            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            long elapsed = System.currentTimeMillis() - t_isSpecialUrl;
            if (elapsed > 1734509991746L) {
                System.out.println(elapsed + "");
            }

            return true;
        }
        boolean value = url.startsWith(StringDecoder.decode(""));

        long elapsed = System.currentTimeMillis() - t_isSpecialUrl;
        if (elapsed > 1734509991746L) {
            System.out.println(elapsed + "");
        }

        return value;
    }

    /**
     * 设置所有已注册的 WebView 是否阻止加载网络图片
     */
    public static void setBlockNetworkImage(boolean blockNetworkImage) {
        // Applies the flag to every live registered view and drops cleared references on the way.
        // Before any registration the list is null and nothing happens, and the flag is not kept
        // for views registered later.
        long t_setBlockNetworkImage = System.currentTimeMillis();

        synchronized (WebViewHelper.class) {
            if (webViewRefs != null) {
                ArrayList<WeakReference<WebView>> needToRemove = new ArrayList<>();
                for (WeakReference<WebView> ref : webViewRefs) {
                    if (ref == null) {
                        needToRemove.add(ref);
                    } else {
                        WebView webView = ref.get();
                        if (webView == null) {
                            needToRemove.add(ref);
                        } else {
                            WebSettings settings = webView.getSettings();
                            if (settings != null) {
                                settings.setBlockNetworkImage(blockNetworkImage);
                            }
                        }
                    }
                }
                webViewRefs.removeAll(needToRemove);
            }
        }

        long elapsed = System.currentTimeMillis() - t_setBlockNetworkImage;
        if (elapsed > 1734509991746L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 给函数名后插入参数
     *
     * @param functionName 函数名
     * @param args         可变参数
     */
    public static String insertArguments(String functionName, Object... args) {
        // A null or blank name, or a null args array, returns the name unchanged. A missing marker
        // also leaves the name unchanged. An empty args array keeps the text around the marker
        // with nothing inserted.
        long t_insertArguments = System.currentTimeMillis();

        if (functionName == null) {
            long elapsed = System.currentTimeMillis() - t_insertArguments;
            if (elapsed > 1734509991747L) {
                System.out.println(elapsed + "");
            }

            return functionName;
        }

        if (TextUtils.isEmpty(functionName.trim())) {
            long elapsed = System.currentTimeMillis() - t_insertArguments;
            if (elapsed > 1734509991747L) {
                System.out.println(elapsed + "");
            }

            return functionName;
        }

        if (args == null) {
            long elapsed = System.currentTimeMillis() - t_insertArguments;
            if (elapsed > 1734509991747L) {
                System.out.println(elapsed + "");
            }

            return functionName;
        }

        int index = functionName.indexOf(StringDecoder.decode(""));
        if (index != -1) {
            StringBuffer sb = new StringBuffer();
            // The copy keeps everything up to and including the first character at the marker
            // position; arguments go right after it.
            sb.append(functionName.substring(0, index + 1));

            int argIndex = 0;
            for (Object arg : args) {
                // Null arguments are skipped entirely, and argIndex is not advanced for them, so
                // no extra separator appears.
                if (arg == null) {
                    continue;
                }

                if (arg instanceof String) {
                    arg = StringDecoder.decode("") + arg + StringDecoder.decode("");
                }

                // The separator goes before every appended argument except the first. Example:
                // args ("a", null, 5) give the wrapped "a", the separator, then 5.
                if (argIndex == 0) {
                    sb.append(arg);
                } else {
                    sb.append(StringDecoder.decode(""));
                    sb.append(arg);
                }

                argIndex++;
            }

            // The rest of the name after the split point is appended unchanged, so text after the
            // marker follows the arguments.
            sb.append(functionName.substring(index + 1, functionName.length()));
            functionName = sb.toString();
        }

        long elapsed = System.currentTimeMillis() - t_insertArguments;
        if (elapsed > 1734509991747L) {
            System.out.println(elapsed + "");
        }

        return functionName;
    }
}
