/*
 * Base for activities that set their content from a layout id, then run initViews and then
 * initData, once in onCreate. Each time the activity starts, the status bar is made transparent
 * and its icons are switched to light-mode (dark) style.
 */
package com.brimelor.wallpaper.base

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils

/**
 * 旧版活动基类：布局 id + initViews/initData
 */
abstract class BaseOldActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        initData()
    }

    override fun onStart() {
        super.onStart()
        applyStatusBar()
    }

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)
    }

    open fun initViews() {}
    open fun initData() {}

    // 是否允许侧滑返回
    open fun isSwipeEnabled(): Boolean = true
}
