/*
 * Reads this app's own PackageInfo and keeps it in the object, so version lookups after the first
 * successful read skip the package manager. A failed read gives code 0 or an empty name.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo

object AppVersionHelper {

    private var cachedPackageInfo: PackageInfo? = null

    private fun getPackageInfo2(context: Context): PackageInfo? {
        // Only a non-null result is stored, so after a failed lookup every later call asks the
        // package manager again.
        if (cachedPackageInfo != null) return cachedPackageInfo

        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            cachedPackageInfo = packageInfo
            return packageInfo
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun getPackageName(): String = AppConfig.appContext.opPackageName

    fun getVersionCode(context: Context): Int {
        getPackageInfo2(context) ?: return 0
        val packageInfo = cachedPackageInfo!!
        return packageInfo.versionCode
    }

    fun getVersionName(context: Context): String {
        getPackageInfo2(context) ?: return ""
        val packageInfo = cachedPackageInfo!!
        return packageInfo.versionName!!
    }
}
