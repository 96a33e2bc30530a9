/*
 * Base activity that keeps a process-wide list of live activities and runs a fixed setup sequence
 * in onCreate. Creation registers the activity, reads its PageTag from the launching intent, sets
 * the layout from getLayoutId, then calls the init hooks in order: view, listeners, events,
 * observers, data. Every onStart reapplies the status bar colour and light mode from the
 * overridable getters, and findCachedView memoises view lookups until clearViewCache is called.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.brimelor.wallpaper.base.bean.PageTag
import unnamed.IntentHelper

abstract class BaseActivity : AppCompatActivity() {
    companion object {
        // Activities currently alive, in creation order
        var activities = arrayListOf<Activity>()

        /**
         * Returns the latest created activity not yet destroyed; after A then B are created and B
         * is destroyed, A is returned.
         */
        fun getTopActivity(): Activity? =
            if (activities.size > 0) activities[activities.size - 1] else null
    }
    private val viewCache = mutableMapOf<Int, View>()

    var pageTag: PageTag? = null

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTracked()) {
            activities.add(this)
        }
        pageTag = IntentHelper.parsePageTag(intent)
        setContentView(getLayoutId())
        initView()
        initListeners()
        initEvent()
        initObservers()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        activities.remove(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    open fun initView() {}
    open fun initData() {}
    open fun initListeners() {}
    open fun initEvent() {}
    open fun initObservers() {}

    override fun onStart() {
        super.onStart()
        applyStatusBar()
    }

    fun isTracked() = true

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isLightStatusBar())
    }

    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun isAnimationEnabled(): Boolean = true

    open fun isLightStatusBar(): Boolean = true

    open fun findCachedView(id: Int): View? {
        // Only non-null lookups are cached, so a missing id is searched again on each call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
