package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.blankj.utilcode.util.AppUtils

/**
 * The app's information pages, opened from About, Mine, nature-mode Mine and the feedback dialogs:
 * user agreement, privacy policy and feedback are pages on the configured server (HostConfig),
 * settings is the system page of this app.
 */
object AppInfoReporter {

    private const val USER_AGREEMENT_PAGE = "agreement/user.html"
    private const val PRIVACY_POLICY_PAGE = "agreement/privacy.html"
    private const val FEEDBACK_PAGE = "feedback.html?version="

    /** The user agreement. */
    fun reportFullInfo(context: Context) {
        openPage(context, Uri.parse(HostConfig.baseUrl() + USER_AGREEMENT_PAGE))
    }

    /** The privacy policy. */
    fun reportSessionInfo(context: Context) {
        openPage(context, Uri.parse(HostConfig.baseUrl() + PRIVACY_POLICY_PAGE))
    }

    /** Feedback, sent with the version of the app. */
    fun reportAppVersion(context: Context) {
        openPage(context, Uri.parse(HostConfig.baseUrl() + FEEDBACK_PAGE + Uri.encode(AppUtils.getAppVersionName())))
    }

    /** The system settings of this app (permissions, notifications). */
    fun reportInfo(context: Context) {
        start(context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }

    private fun openPage(context: Context, page: Uri) {
        start(context, Intent(Intent.ACTION_VIEW, page))
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            AdLogger.d("AppInfoReporter", "no activity for " + intent.data)
        }
    }
}
