/*
 * Launch screen that plays a progress animation, opens a page through AppSdk and waits for its
 * outcome. A dismissal maps to 200, which bumps the launch count and starts LauncherPresenter;
 * status 2 maps to 500 and finishes the activity.
 */
package com.dalritro.pipi.wallpaper.launcher

import com.brimelor.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AppPreferences
import unnamed.AppSdk
import unnamed.PageListener
import unnamed.StringDecoder

class MyLauncherActivity : BaseOldActivity() {

    /**
     * Built on first access, so the presenter is only created once startLaunch runs.
     */
    private val launcherPresenter by lazy { LauncherPresenter(this) }

    // Reports 200 when the page is dismissed and 500 when it reports status 2
    private fun observeResult(callback: (Int) -> Unit) {
        AppSdk.launchPage(this, object : PageListener {

            override fun onDismiss() = callback(200)

            override fun onStatus(code: Int) {
                when (code) {
                    2 -> {
                        callback(500)
                    }
                }
            }
        })
    }

    private fun exit() = finish()

    override fun initViews() {
        super.initViews()
        findViewById<LaunchProgressBar>(R.id.progressLaunch).startAnimation()
    }

    override fun initData() {
        // Any other result code is ignored, so the screen stays open until a dismissal or status 2
        // arrives.
        observeResult { code ->
            when (code) {
                200 -> startLaunch()
                500 -> exit()
            }
        }
    }

    fun startLaunch() {
        AppPreferences.incrementLaunchCount()
        launcherPresenter.start()
    }

    override fun isSwipeEnabled() = false


    override fun getLayoutId() = R.layout.activity_launcher

    companion object{
        val TAG = StringDecoder.decode("")
    }
}
