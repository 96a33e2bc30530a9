/*
 * Shows a PortraitDriverFragment in the layout's flContainer view, and its companion launcher
 * starts this screen from any Context.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

class PortraitDriverAct : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.activity_portrait_driver

    override fun initListeners() {
        super.initListeners()
        supportFragmentManager.beginTransaction().run {
            // Uses replace rather than add, so a fragment already in flContainer is swapped out
            // instead of stacked over it.
            replace(R.id.flContainer, PortraitDriverFragment())
            commit()
        }
    }

    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, PortraitDriverAct::class.java))
        }
    }

}
