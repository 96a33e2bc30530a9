/*
 * Holds movable element views in a FrameLayout and handles every touch itself. A touch that stays
 * within touch slop is a tap, and anything further is a drag. Elements are kept in a list whose
 * order decides which overlapping one counts as on top. Subclasses react through the open hooks,
 * and they add or remove elements through addElement and removeElement so that the list and the
 * child views stay in step.
 */
package com.brimelor.base.view.stickerview

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import unnamed.ElementGroup

/**
 * Container of movable elements: a tap selects the top element under the finger, a drag moves
 * the selected element.
 */
open class ElementContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface ElementListener<T> {
        fun accept(element: T?)
    }

    /**
     * One element on the canvas, shown by [view].
     */
    open class Element2(val view: View) {
        /**
         * Each of the three groups is set by its attach method, which also adds the element to
         * that group. removeElement takes the element out of whichever groups are set.
         */
        var group: ElementGroup? = null
        var layer: ElementGroup? = null
        var style: ElementGroup? = null

        fun attachGroup(group: ElementGroup) {
            this.group = group
            group.add(this)
        }

        fun attachLayer(layers: ElementGroup) {
            this.layer = layers
            layers.add(this)
        }

        fun attachStyle(styles: ElementGroup) {
            this.style = styles
            styles.add(this)
        }

        /** The element's bounds in the container's coordinates. */
        fun bounds(): RectF = RectF(
            view.left + view.translationX,
            view.top + view.translationY,
            view.right + view.translationX,
            view.bottom + view.translationY
        )
    }

    /**
     * Kept in add order. findElementAt takes the last match, so later additions win where elements
     * overlap.
     */
    protected val elements = mutableListOf<Element2>()

    var selectedElement: Element2? = null
        protected set

    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun forEachElement(listener: ElementListener<Element2>) {
        // Iterates over a copy, so the listener may add or remove elements while it runs.
        elements.toList().forEach { listener.accept(it) }
    }

    protected open fun addElement(element: Element2) {
        elements.add(element)
        addView(element.view)
    }

    protected open fun removeElement(element: Element2) {
        elements.remove(element)
        element.group?.remove(element)
        element.layer?.remove(element)
        element.style?.remove(element)
        removeView(element.view)
        if (selectedElement == element) selectedElement = null
    }

    /** The top element whose bounds hold the point, or null. */
    fun findElementAt(x: Float, y: Float): Element2? =
        elements.lastOrNull { it.bounds().contains(x, y) }

    protected open fun onElementSelected(element: Element2) {}

    protected open fun onElementUnselected() {}

    protected open fun onElementMoved(element: Element2) {}

    /** A tap at the point; returns true when the tap was used. */
    protected open fun onTap(x: Float, y: Float): Boolean = false

    /** A tap on no element. */
    protected open fun onTapOutside() {}

    /**
     * Selecting null fires onElementUnselected only when something was selected. Selecting an
     * element fires onElementSelected even if it is already the selected one.
     */
    fun selectElement(element: Element2?) {
        if (element == null) {
            if (selectedElement != null) {
                selectedElement = null
                onElementUnselected()
            }
            return
        }
        selectedElement = element
        onElementSelected(element)
    }

    /**
     * Returning true takes every touch from the children, so element views receive no touches and
     * all gestures go through onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                dragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                // A move becomes a drag only once the finger leaves the touch-slop square around
                // the down point. The target is the selected element if the down point lies in it,
                // otherwise the top element there. This lets a drag start on a selected element
                // that lies beneath another.
                if (!dragging && (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop)) {
                    dragging = true
                    val target = selectedElement?.takeIf { it.bounds().contains(downX, downY) }
                        ?: findElementAt(downX, downY)
                    if (target != null && target != selectedElement) selectElement(target)
                }
                val element = selectedElement
                // The previous point must lie inside the element. If the finger slips outside, the
                // element stops following until the finger comes back over it, because lastX and
                // lastY keep updating.
                if (dragging && element != null && element.bounds().contains(lastX, lastY)) {
                    element.view.translationX += event.x - lastX
                    element.view.translationY += event.y - lastY
                    onElementMoved(element)
                }
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_UP -> {
                // Without a drag the gesture is a tap. The subclass's onTap goes first, then the
                // top element is selected or onTapOutside runs. performClick is called for
                // accessibility click handling.
                if (!dragging) {
                    if (!onTap(event.x, event.y)) {
                        val target = findElementAt(event.x, event.y)
                        if (target != null) selectElement(target) else onTapOutside()
                    }
                    performClick()
                }
                dragging = false
            }

            MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
