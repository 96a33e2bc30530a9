// Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves:
// a popup that inflates getImplLayoutId() into itself and shows over the activity's content
// (added to the window's decor view), with the lifecycle hooks onCreate (once), onShow,
// beforeDismiss, onDismiss and onDestroy, back-press and touch-outside dismissal and a maximum width.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lxj.xpopup.enums.PopupAnimation

open class BasePopupView(context: Context) : FrameLayout(context) {

    // Set by XPopup.Builder.
    internal var dismissOnBackPressed = true
    internal var dismissOnTouchOutside = true
    internal var hasShadowBg = true
    internal var popupAnimation: PopupAnimation? = null
    internal var destroyOnDismiss = false
    internal var offsetY = 0

    private var created = false
    private var showing = false
    private var dismissing = false

    /** Holds the inflated layout; its placement is set by the subclasses. */
    val popupContainer: FrameLayout = object : FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val max = getMaxWidth()
            var spec = widthMeasureSpec
            if (max > 0 && MeasureSpec.getSize(spec) > max) {
                val mode = MeasureSpec.getMode(spec)
                spec = MeasureSpec.makeMeasureSpec(max, if (mode == MeasureSpec.UNSPECIFIED) MeasureSpec.AT_MOST else mode)
            }
            super.onMeasure(spec, heightMeasureSpec)
        }
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = handleBack()
    }

    // The popup goes with its activity.
    private val destroyObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) dismissNow()
    }

    init {
        isFocusableInTouchMode = true
        addView(popupContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** The root of the inflated layout (after the first show). */
    val contentView: View
        get() = popupContainer.getChildAt(0)

    /** The layout shown in the popup. */
    protected open fun getImplLayoutId(): Int = 0

    /** The largest width of the popup's content in pixels; 0 for no limit. */
    protected open fun getMaxWidth(): Int = 0

    /** Called once, when the popup is first shown, after its layout is inflated. */
    protected open fun onCreate() {}

    /** Called each time the popup has come up. */
    protected open fun onShow() {}

    /** Called when dismissal starts. */
    protected open fun beforeDismiss() {}

    /** Called once the popup is gone. */
    protected open fun onDismiss() {}

    /** Called after onDismiss, when the popup has left the window. */
    protected open fun onDestroy() {}

    /** Back pressed while showing: true if handled. By default it dismisses if dismissOnBackPressed. */
    open fun onBackPressed(): Boolean {
        if (dismissOnBackPressed) dismiss()
        return true
    }

    fun show(): BasePopupView {
        if (showing) return this
        val activity = findActivity(context) ?: return this
        if (activity.isFinishing) return this
        if (!created) {
            val layoutId = getImplLayoutId()
            if (layoutId != 0) LayoutInflater.from(context).inflate(layoutId, popupContainer, true)
        }
        setBackgroundColor(if (hasShadowBg) 0x7F000000 else Color.TRANSPARENT)
        popupContainer.translationY = offsetY.toFloat()
        (parent as? ViewGroup)?.removeView(this)
        (activity.window.decorView as ViewGroup).addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        showing = true
        dismissing = false
        requestFocus()
        if (activity is ComponentActivity) {
            backCallback.remove()
            activity.onBackPressedDispatcher.addCallback(backCallback)
        }
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(destroyObserver)
        if (!created) {
            created = true
            onCreate()
        }
        if (popupAnimation == PopupAnimation.NoAnimation) {
            alpha = 1f
            onShow()
        } else {
            alpha = 0f
            animate().alpha(1f).setDuration(ANIMATION_MS).withEndAction { if (showing && !dismissing) onShow() }.start()
        }
        return this
    }

    open fun dismiss() {
        if (!showing || dismissing) return
        dismissing = true
        beforeDismiss()
        if (popupAnimation == PopupAnimation.NoAnimation) {
            finishDismiss()
        } else {
            animate().cancel()
            animate().alpha(0f).setDuration(ANIMATION_MS).withEndAction { finishDismiss() }.start()
        }
    }

    private fun dismissNow() {
        if (!showing) return
        if (!dismissing) {
            dismissing = true
            beforeDismiss()
        }
        animate().cancel()
        finishDismiss()
    }

    private fun finishDismiss() {
        if (!showing) return
        showing = false
        dismissing = false
        backCallback.remove()
        (findActivity(context) as? LifecycleOwner)?.lifecycle?.removeObserver(destroyObserver)
        (parent as? ViewGroup)?.removeView(this)
        if (destroyOnDismiss) {
            popupContainer.removeAllViews()
            created = false
        }
        onDismiss()
        onDestroy()
    }

    private fun handleBack() {
        if (showing && !dismissing) onBackPressed()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event)
        if (event.action == KeyEvent.ACTION_UP) handleBack()
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && dismissOnTouchOutside && !dismissing) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            val c = popupContainer
            val inside = x >= c.left && x < c.right && y >= c.top + c.translationY && y < c.bottom + c.translationY
            if (!inside) dismiss()
        }
        return true // the popup is modal: touches do not reach the activity below
    }

    private companion object {
        const val ANIMATION_MS = 200L

        fun findActivity(context: Context?): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }
}
