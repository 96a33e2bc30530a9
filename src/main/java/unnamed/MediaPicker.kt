/*
 * Picks one image through FaceChangeFlow's permission-checked pick, run under the hair-change
 * scene.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * 选一张图片：走图片换脸入口的权限、选图、裁剪流程
 */
object MediaPicker {

    fun pickImage(activity: Activity, callback: MediaPickCallback) {
        // The calling activity's simple class name becomes the page tag.
        FaceChangeFlow.requestPickWithPermission(
            activity,
            FaceChangeFlow.FlowParams(FunctionScene.HAIR_CHANGE, PageTag(activity.javaClass.simpleName)),
            callback
        )
    }
}
