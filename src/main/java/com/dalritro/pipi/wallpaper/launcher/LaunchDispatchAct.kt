/*
 * Picks where the app goes at launch. If AppPreferences reports an exit request,
 * LaunchNavigator.enterIdle takes over; otherwise the launching Intent is forwarded to
 * MyLauncherActivity. Either way this activity finishes right after.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R

import unnamed.StringDecoder
import unnamed.AppPreferences
import unnamed.LaunchNavigator

class LaunchDispatchAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_launch_dispatch)
        dispatchLaunch()
    }

    private fun dispatchLaunch() {
        if (AppPreferences.isExitRequested()) {
            Tag.logInternal(StringDecoder.decode(""))
            LaunchNavigator.enterIdle(this)
            finish()
        } else {
            Tag.logInternal(StringDecoder.decode(""))
            // The incoming Intent itself is retargeted, so any extras, action and data it arrived
            // with carry over to MyLauncherActivity.
            val nextIntent = intent.apply {
                setClass(this@LaunchDispatchAct, MyLauncherActivity::class.java)
            }
            startActivity(nextIntent)
            finish()
        }
    }
}
