package com.brimelor.wallpaper.utils

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils

/** Opens the apps a user shares a made work to. */
object AppLinkHelper {

    enum class AppInfo(val appName: String, val packageName: String) {
        Wechat("微信", "com.tencent.mm"),
        DouYin("抖音", "com.ss.android.ugc.aweme"),
        KS("快手", "com.smile.gifmaker"),
    }

    /** Opens the app, or says it is not installed. */
    fun openApp(mContext: Context, appInfo: AppInfo) {
        val intent = mContext.packageManager.getLaunchIntentForPackage(appInfo.packageName)
        if (intent == null) {
            ToastUtils.showShort("未安装" + appInfo.appName)
            return
        }
        mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
