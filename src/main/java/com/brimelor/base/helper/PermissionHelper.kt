/*
 * Gates two runtime permission groups behind a persisted denial counter, one pair for
 * requestPermission4RW and one permission for requestPermission4Camera. Each request returns at
 * once if the permission is already granted. Once the counter reaches the threshold, the system
 * prompt is skipped and a dialog leading to the app's settings screen is shown instead. Otherwise
 * an optional pre-dialog runs, a hint popup sits over the system prompt, and the grant or denial
 * is tracked, counted and passed to the caller's PermissionCallback.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import java.lang.ref.WeakReference
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

object PermissionHelper {
	/**
	 * Receives the outcome; onGranted can arrive synchronously when the permission is already
	 * granted, and onDenied also arrives when the settings dialog is cancelled.
	 */
	interface PermissionCallback {
		fun onGranted()
		fun onDenied()
	}

	/**
	 * Passed to startActivityForResult when opening settings, so the calling activity can tell
	 * which permission a returned result belongs to.
	 */
	object RequestCodes {
		// 请求码定义
		var storageCode = 0x10001
		var cameraCode = 0x10002
	}

	/**
	 * SharedPreferences keys for the denial counters; the stored values persist across launches
	 * until app data is cleared.
	 */
	@JvmField
	val storageRequestCountKey = StringDecoder.decode("")

	@JvmField
	val cameraRequestCountKey = StringDecoder.decode("")

	/**
	 * Denial count at which the system prompt is skipped: 1 on Vivo ROMs, 2 elsewhere, so
	 * elsewhere a second system prompt still appears after one stored denial.
	 */
	private val requestThreshold = if (RomUtils.isVivo()) 1 else 2

	/**
	 * Held weakly so a popup kept here does not keep its activity alive; both request flows share
	 * it.
	 */
	private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

	fun requestPermission4RW(
		activity: Activity,
		params: Params,
		callback: PermissionCallback,
	) {
		if (PermissionUtils.isGranted(
				StringDecoder.decode(""),
				StringDecoder.decode("")
			)
		) {
			callback.onGranted()
			return
		}

		// At or past the threshold the system prompt is never shown again, only the dialog that
		// leads to settings.
		if (getStorageRequestCount() >= requestThreshold) {
			showRequestPermissionDialog(
				activity,
				StringDecoder.decode(""),
				StringDecoder.decode(""),
				RequestCodes.storageCode,
				callback
			)
			return
		}

		// The block runs when the pre-dialog reports back, or immediately when
		// AppPreferences.isAuthorized() is false; it does not read the Boolean it receives.
		doBefore2RequestPermission(
			activity,
			StringDecoder.decode(""),
			StringDecoder.decode("")
		) {
			// The hint stays over the system prompt until either SimpleCallback branch dismisses
			// it.
			showHintDialog(activity, StringDecoder.decode(""))
			EventTracker4.track(
				StringDecoder.decode(""),
				EventTracker4.buildEvent(
					StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode(""),
					function_scene_ins = FunctionSceneHelper.getSceneLabel(params.scene),
					dual_face_flag = FunctionSceneHelper.dualFaceFlag(params.scene)
				)
			)
			PermissionUtils.permission(
				StringDecoder.decode(""),
				StringDecoder.decode("")
			)
				.callback(object : PermissionUtils.SimpleCallback {
					override fun onGranted() {
						EventTracker4.track(
							StringDecoder.decode(""),
							EventTracker4.buildEvent(
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								function_scene_ins = FunctionSceneHelper.getSceneLabel(params.scene),
								dual_face_flag = FunctionSceneHelper.dualFaceFlag(params.scene)
							)
						)
						dismissHintDialog()
						callback.onGranted()
					}

					override fun onDenied() {
						dismissHintDialog()
						// Incremented before the check below so that check sees this denial.
						// Non-Vivo trace: stored 0 becomes 1 and the caller gets onDenied; the
						// next call prompts again, 1 becomes 2, and the settings dialog is shown
						// instead.
						incrementStorageRequestCount()
						EventTracker4.track(
							StringDecoder.decode(""),
							EventTracker4.buildEvent(
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								function_scene_ins = FunctionSceneHelper.getSceneLabel(params.scene),
								dual_face_flag = FunctionSceneHelper.dualFaceFlag(params.scene)
							)
						)
						// On Vivo the first denial stores 1, which still lands here, but the next
						// call is stopped by the threshold check.
						if (getStorageRequestCount() in 0..1) {
							callback.onDenied()
						} else {
							showRequestPermissionDialog(
								activity,
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								RequestCodes.storageCode,
								callback
							)
						}
					}
				})
				.request()
		}
	}

	/**
	 * Same flow as requestPermission4RW with a single permission, the camera counter and
	 * cameraCode.
	 */
	fun requestPermission4Camera(
		activity: Activity,
		params: Params,
		callback: PermissionCallback,
	) {
		if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
			callback.onGranted()
			return
		}

		if (getCameraRequestCount() >= requestThreshold) {
			showRequestPermissionDialog(
				activity,
				StringDecoder.decode(""),
				StringDecoder.decode(""),
				RequestCodes.cameraCode,
				callback
			)
			return
		}

		doBefore2RequestPermission(
			activity,
			StringDecoder.decode(""),
			StringDecoder.decode("")
		) {
			showHintDialog(activity, StringDecoder.decode(""))
			EventTracker4.track(
				StringDecoder.decode(""),
				EventTracker4.buildEvent(
					StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode(""),
					function_scene_ins = FunctionSceneHelper.getSceneLabel(params.scene),
					dual_face_flag = FunctionSceneHelper.dualFaceFlag(params.scene)
				)
			)

			PermissionUtils.permission(StringDecoder.decode(""))
				.callback(object : PermissionUtils.SimpleCallback {
					override fun onGranted() {
						EventTracker4.track(
							StringDecoder.decode(""),
							EventTracker4.buildEvent(
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								function_scene_ins = FunctionSceneHelper.getSceneLabel(params.scene),
								dual_face_flag = FunctionSceneHelper.dualFaceFlag(params.scene)
							)
						)
						dismissHintDialog()
						callback.onGranted()
					}

					override fun onDenied() {
						dismissHintDialog()
						incrementCameraRequestCount()
						EventTracker4.track(
							StringDecoder.decode(""),
							EventTracker4.buildEvent(
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								function_scene_ins = FunctionSceneHelper.getSceneLabel(params.scene),
								dual_face_flag = FunctionSceneHelper.dualFaceFlag(params.scene)
							)
						)
						if (getCameraRequestCount() in 0..1) {
							callback.onDenied()
						} else {
							showRequestPermissionDialog(
								activity,
								StringDecoder.decode(""),
								StringDecoder.decode(""),
								RequestCodes.cameraCode,
								callback
							)
						}
					}
				})
				.request()
		}
	}

	/**
	 * On confirm, the caller's PermissionCallback is not invoked; the outcome reaches only the
	 * activity's result for requestCode.
	 */
	private fun showRequestPermissionDialog(
		activity: Activity,
		title: String,
		message: String,
		requestCode: Int,
		callback: PermissionCallback,
	) {
		RequestPermissionDialog.show(
			activity,
			title,
			message,
			RequestPermissionCallback(
				activity,
				requestCode,
				callback
			)
		)
	}

	fun getCameraRequestCount(): Int {
		return SPUtils.getInstance().getInt(cameraRequestCountKey, 0)
	}

	/**
	 * A missing key reads as 0, so the first denial stores 1.
	 */
	fun incrementCameraRequestCount() {
		val count = getCameraRequestCount()
		SPUtils.getInstance().put(cameraRequestCountKey, count + 1)
	}

	fun getStorageRequestCount(): Int {
		return SPUtils.getInstance().getInt(storageRequestCountKey, 0)
	}

	fun incrementStorageRequestCount() {
		val count = getStorageRequestCount()
		SPUtils.getInstance().put(storageRequestCountKey, count + 1)
	}

	/**
	 * Any earlier hint is dismissed first, so at most one hint tracked here is on screen; the new
	 * one is shown without animation.
	 */
	private fun showHintDialog(context: Context, s: String) {
		hintDialogRef?.get()?.dismiss()
		hintDialogRef = WeakReference(PermissionHintDialog(context, s))
		XPopup.Builder(context)
			.popupAnimation(PopupAnimation.NoAnimation)
			.asCustom(hintDialogRef!!.get())
			.show()
	}

	/**
	 * Does nothing if no hint was shown or the dialog has already been collected.
	 */
	private fun dismissHintDialog() {
		hintDialogRef?.get()?.dismiss()
	}

	/**
	 * Any exception while building or starting the settings intent is printed and swallowed, and
	 * no PermissionCallback is invoked.
	 */
	fun openAppSettingsForResult(activity: Activity, requestCode: Int) {
		try {
			val intent = Intent(StringDecoder.decode(""))
			val uri = Uri.fromParts(
				StringDecoder.decode(""),
				activity.packageName,
				null
			)
			intent.data = uri
			activity.startActivityForResult(intent, requestCode)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Shows Before2RequestPermissionDialog only when AppPreferences.isAuthorized() is true;
	 * otherwise passes true straight to callback with no UI.
	 */
	private fun doBefore2RequestPermission(
		activity: Activity,
		title: String,
		message: String,
		callback: (Boolean) -> Unit,
	) {
		if (!AppPreferences.isAuthorized()) {
			callback(true)
			return
		}
		XPopup.Builder(activity)
			.asCustom(
				Before2RequestPermissionDialog(
					activity,
					title,
					message
				) { callback(it) }
			)
			.show()
	}

	/**
	 * Bridges the settings dialog: confirm launches settings with the stored request code, and
	 * cancel reports denial to the original callback.
	 */
	private class RequestPermissionCallback(
		private val activity: Activity,
		private val requestCode: Int,
		private val callback: PermissionCallback,
	) : RequestPermissionDialog.Callback {
		override fun onConfirm() {
			PermissionHelper.openAppSettingsForResult(activity, requestCode)
		}

		override fun onCancel() {
			callback.onDenied()
		}
	}

	@Keep
	data class Params(val scene: FunctionScene, var fromPage: PageTag)
}
