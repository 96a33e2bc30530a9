/*
 * Runs the RW and camera permission requests with an optional pre-request dialog, a hint dialog
 * while the system prompt is up, and a fallback dialog that opens the app settings page. Each
 * request first checks PermissionUtils.isGranted, then compares a denial count persisted through
 * SPUtils with requestThreshold to choose between asking the system and going straight to the
 * settings dialog. Denials raise the stored count, so behaviour changes across calls and launches.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import java.lang.ref.WeakReference
import unnamed.AppPreferences
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

object NaturePermissionHelper {

    @JvmField
    val rwCountKey: String = StringDecoder.decode("")
    @JvmField
    val cameraCountKey: String = StringDecoder.decode("")

    /**
     * A request whose stored count is at or above this skips the system prompt and shows the
     * settings dialog: 1 when the RomUtils check passes, otherwise 2.
     */
    private val requestThreshold: Int =
        if (RomUtils.isVivo()) 1 else 2 // Vivo 拒绝 1 次后即引导去设置

    /**
     * Passed to startActivityForResult when opening settings so the Activity can tell the two
     * returns apart; both are vars and can be reassigned.
     */
    object RequestCodes {
        var rwRequestCode = 65537 // 读写权限
        var cameraRequestCode = 65538 // 相机权限
    }

    /**
     * Weakly held so this singleton does not keep the hint dialog, or its Context, from being
     * collected.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    /**
     * A trip to settings reports neither method.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    // region 读写权限

    fun incrementRwRequestCount() {
        // Read-then-write; nothing in this object lowers or clears the count, so it only grows.
        val count = getRwRequestCount()
        SPUtils.getInstance().put(rwCountKey, count + 1)
    }

    fun getRwRequestCount(): Int {
        return SPUtils.getInstance().getInt(rwCountKey, 0)
    }

    /**
     * 请求读写权限
     * @param mActivity 当前 Activity
     * @param callback 权限回调
     * @param requestTitle 弹窗标题
     * @param requestInfo 弹窗描述
     * @param requestDialogTitle 请求失败弹窗标题
     * @param requestDialogDesc 请求失败弹窗描述
     */
    fun requestPermission4RW(
        mActivity: Activity,
        callback: PermissionCallback,
        requestTitle: String,
        requestInfo: String,
        requestDialogTitle: String,
        requestDialogDesc: String
    ) {
        if (PermissionUtils.isGranted(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        ) {
            callback.onGranted()
            return
        }

        val count = getRwRequestCount()
        // Example with threshold 2: count 0 asks the system; a denial makes it 1 and retries once;
        // a second denial makes it 2 and reports onDenied; the next call sees 2 >= 2 and shows the
        // settings dialog directly.
        if (count >= requestThreshold) {
            showRequestDialog(
                mActivity,
                requestDialogTitle,
                requestDialogDesc,
                RequestCodes.rwRequestCode,
                callback
            )
        } else {
            doBefore2RequestPermission(mActivity, requestTitle, requestInfo) {
                showPermissionHintDialog(mActivity, requestInfo)
                PermissionUtils.permission(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            dismissHintDialog()
                            callback.onGranted()
                        }

                        override fun onDenied() {
                            dismissHintDialog()
                            incrementRwRequestCount()
                            // The retry depends on the literals 0 and 1, not on requestThreshold,
                            // so with threshold 1 the first denial still retries once.
                            when (getRwRequestCount()) {
                                0, 1 -> {
                                    doBefore2RequestPermission(mActivity, requestTitle, requestInfo) {
                                        showPermissionHintDialog(mActivity, requestInfo)
                                        // Here this is the enclosing SimpleCallback, so the retry
                                        // reports back into the same onGranted and onDenied, and a
                                        // second denial increments the count again.
                                        PermissionUtils.permission(
                                            StringDecoder.decode(""),
                                            StringDecoder.decode("")
                                        )
                                            .callback(this)
                                            .request()
                                    }
                                }
                                else -> callback.onDenied()
                            }
                        }
                    })
                    .request()
            }
        }
    }

    // endregion

    // region 相机权限

    fun incrementCameraRequestCount() {
        val count = getCameraRequestCount()
        SPUtils.getInstance().put(cameraCountKey, count + 1)
    }

    fun getCameraRequestCount(): Int {
        return SPUtils.getInstance().getInt(cameraCountKey, 0)
    }

    /**
     * 请求相机权限
     * @param mActivity 当前 Activity
     * @param callback 权限回调
     */
    fun requestPermission4Camera(mActivity: Activity, callback: PermissionCallback) {
        if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
            callback.onGranted()
            return
        }
        val count = getCameraRequestCount()
        // With threshold 2 there is no retry: a first denial sets count 1 and reports onDenied;
        // the next call asks again, and a denial there sets count 2 and opens the settings dialog
        // in that same call.
        if (count >= requestThreshold) {
            showRequestDialog(
                mActivity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.cameraRequestCode,
                callback
            )
        } else {
            doBefore2RequestPermission(mActivity, StringDecoder.decode(""), StringDecoder.decode("")) {
                showPermissionHintDialog(mActivity, StringDecoder.decode(""))
                PermissionUtils.permission(StringDecoder.decode(""))
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            dismissHintDialog()
                            callback.onGranted()
                        }

                        override fun onDenied() {
                            dismissHintDialog()
                            incrementCameraRequestCount()
                            when(getCameraRequestCount()) {
                                0, 1 -> callback.onDenied()
                                else -> showRequestDialog(
                                    mActivity,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    RequestCodes.cameraRequestCode,
                                    callback
                                )
                            }
                        }
                    })
                    .request()
            }
        }
    }

    // endregion

    // region 公共方法

    private fun doBefore2RequestPermission(
        activity: Activity,
        title: String,
        info: String,
        callback: (Boolean) -> Unit
    ) {
        // When AppPreferences.isAuthorized() is false the pre-request dialog is skipped and the
        // action runs at once with true.
        if (!AppPreferences.isAuthorized()) {
            callback.invoke(true)
            return
        }
        // Otherwise the dialog's Boolean result is forwarded unchanged.
        XPopup.Builder(activity)
            .asCustom(
                Before2RequestPermissionDialog(activity, title, info) {
                    callback.invoke(it)
                }
            )
            .show()
    }

    private fun showRequestDialog(
        activity: Activity,
        title: String,
        info: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        // Confirm opens settings with the given request code and calls neither callback method;
        // cancel reports onDenied.
        RequestPermissionDialog.show(
            activity,
            title,
            info,
            object : RequestPermissionDialog.Callback {
                override fun onConfirm() {
                    openAppSettings(activity, requestCode)
                }

                override fun onCancel() {
                    callback.onDenied()
                }
            }
        )
    }

    private fun showPermissionHintDialog(context: Context, content: String) {
        // 如果已有弹窗，先关闭
        hintDialogRef?.get()?.dismiss()
        // A new dialog is built on every call; the previous one held here was dismissed first, so
        // hints replace each other rather than stack.
        hintDialogRef = WeakReference(PermissionHintDialog(context, content))
        XPopup.Builder(context)
            .offsetY(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    /**
     * Does nothing when no hint was shown or it was already collected; the reference is left in
     * place.
     */
    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

    fun openAppSettings(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(StringDecoder.decode(""))
            intent.data =
                Uri.fromParts(StringDecoder.decode(""), activity.packageName, null)
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            // A failure to build or start the intent is only printed, and the caller's callback is
            // never notified.
            e.printStackTrace()
        }
    }

    // endregion
}
