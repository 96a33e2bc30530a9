/*
 * Shows the privacy consent dialog until the user agrees: agreeing saves the choice so later calls
 * return at once, refusing closes the activity.
 */
package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * 隐私政策同意弹窗，同意后不再展示；不同意则退出启动页
 */
object ConsentDialog {

    fun show(activity: Activity) {
        if (AppPreferences.hasAgreed() || activity.isFinishing) {
            return
        }
        // Not cancelable, so back presses and outside touches cannot close it without a choice.
        AlertDialog.Builder(activity)
            .setTitle("用户协议与隐私政策")
            .setMessage("请阅读并同意《用户协议》和《隐私政策》后继续使用。")
            .setCancelable(false)
            .setPositiveButton("同意") { dialog, _ ->
                AppPreferences.saveAgreed()
                dialog.dismiss()
            }
            .setNegativeButton("不同意") { dialog, _ ->
                dialog.dismiss()
                activity.finish()
            }
            .show()
    }
}
