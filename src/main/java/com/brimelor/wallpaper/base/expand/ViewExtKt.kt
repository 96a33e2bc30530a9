/*
 * Click throttling through one shared timestamp, and a slide-out-left animation that calls a
 * callback when it ends.
 */
package com.brimelor.wallpaper.base.expand

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dalritro.pipi.wallpaper.utils.R

/**
 * Shared by every view using setThrottledClickListener, so a tap on one view can suppress a tap on
 * another.
 */
var lastClickTime: Long = 0

// 距上次点击不足interval毫秒时忽略本次点击
fun View.setThrottledClickListener(interval: Long = 1000, onClick: (View) -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= interval) {
            onClick.invoke(it)
        }
        // Updated even for ignored taps: with interval 1000, taps at 0, 500 and 1200 ms fire only
        // the first, since 1200 minus 500 is 700.
        lastClickTime = currentTime
    }
}


fun View.startSlideOutLeft(action: () -> Unit = {}) {
    val slideOutLeft = AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
    slideOutLeft.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            // Runs only after the animation finishes, so the action sees the view already slid
            // out.
            action.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {}

    })
    startAnimation(slideOutLeft)
}
