/*
 * Shows stickers as selectable, movable image layers, with an optional overlay image drawn above
 * them all. A lazily created DecorationView frames the selected sticker and is repositioned on
 * every select, move or bitmap change. Taps inside the frame's button areas replace or delete the
 * sticker before normal selection runs. State changes are reported through OnReplaceClickCallBack.
 */
package com.brimelor.base.view.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.BitmapSticker
import unnamed.ElementGroup
import unnamed.MattingCallback

/**
 * The sticker canvas: stickers are layers that can be selected and moved; the selected one is
 * framed by a [DecorationView] whose buttons replace (bottom centre) or delete (top right) it.
 * An overlay bitmap may lie over all stickers.
 */
class ImageMattingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ElementContainerView(context, attrs, defStyleAttr) {

    interface OnReplaceClickCallBack {
        fun onReplaceClick()
        fun onCopyClick() {}
        /**
         * Receives the element's index in the container's element list.
         */
        fun onSelectChanged(index: Int)
        fun onDeleteClick()
        fun onUnselected()
        fun onElementChanged() {}
    }

    interface ElementHandler {
        fun bindMattingCallback(callback: MattingCallback)
        fun bindMattingCallbackSecond(callback: MattingCallback)
        fun bindMattingCallbackThird(callback: MattingCallback)
    }

    /** A sticker layer: an image of its bitmap. */
    class StickerElement(view: ImageView, var sticker: BitmapSticker) : Element2(view), ElementHandler {
        var stickers: MattingCallback? = null

        /**
         * Records the sticker set and adds the element to it. The second and third binding
         * variants do exactly the same.
         */
        override fun bindMattingCallback(callback: MattingCallback) {
            stickers = callback
            callback.add(this)
        }

        override fun bindMattingCallbackSecond(callback: MattingCallback) {
            bindMattingCallback(callback)
        }

        override fun bindMattingCallbackThird(callback: MattingCallback) {
            bindMattingCallback(callback)
        }
    }

    private var callBack: OnReplaceClickCallBack? = null
    /**
     * When false, a tap on empty canvas keeps the current selection.
     */
    private var needAutoUnSelect = true

    /** All stickers; the frame shows the delete button while there is more than one. */
    private val stickers = MattingCallback()

    /** Stickers in drawing order. */
    val layers = ElementGroup()

    private var overlayView: ImageView? = null
    private var decorationView: DecorationView? = null

    fun setOnReplaceClickCallBack(callBack: OnReplaceClickCallBack?) {
        this.callBack = callBack
    }

    fun setNeedAutoUnSelect(need: Boolean) {
        needAutoUnSelect = need
    }

    fun getStickerCount(): Int = stickers.count()

    fun addSticker(sticker: BitmapSticker, select: Boolean) {
        val view = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageBitmap(sticker.bitmap)
        }
        val element = StickerElement(view, sticker)
        view.layoutParams = stickerLayoutParams(sticker.bitmap)
        addElement(element)
        ImageMattingCallbackListener(stickers).accept(element)
        AttachLayerListener13(layers).accept(element)
        // Bringing the overlay and frame forward after adding the new view keeps both above every
        // sticker. Placing runs before selecting, so the frame is drawn around the final position.
        overlayView?.bringToFront()
        decorationView?.bringToFront()
        placeSticker(element)
        if (select) selectElement(element)
    }

    /** Size of a sticker: its bitmap, shrunk to fit the canvas. */
    private fun stickerLayoutParams(bitmap: Bitmap?): LayoutParams {
        // For example, a 2000x1000 bitmap on a 1000x800 canvas gets scale min(1, 0.5, 0.8) = 0.5,
        // giving 1000x500. Smaller bitmaps are never enlarged. A null or empty bitmap gives 0x0,
        // and an unmeasured canvas gives the natural size.
        val bw = bitmap?.width ?: 0
        val bh = bitmap?.height ?: 0
        if (bw <= 0 || bh <= 0) return LayoutParams(0, 0)
        var scale = 1f
        if (width > 0 && height > 0) {
            scale = minOf(1f, width.toFloat() / bw, height.toFloat() / bh)
        }
        return LayoutParams((bw * scale).toInt(), (bh * scale).toInt())
    }

    /** Puts the sticker at its start position; its size is fitted again once the canvas has one. */
    private fun placeSticker(element: StickerElement) {
        // The start position is in dp and becomes a pixel translation, since the layout params
        // leave every sticker at the top-left corner.
        element.view.translationX = AutoSizeUtils.dp2px(context, element.sticker.left).toFloat()
        element.view.translationY = AutoSizeUtils.dp2px(context, element.sticker.top).toFloat()
        if (width == 0 || height == 0) post {
            element.view.layoutParams = stickerLayoutParams(element.sticker.bitmap)
            updateDecoration()
        }
        updateDecoration()
    }

    fun setBitmap4CurSelectElement(bitmap: Bitmap) {
        val element = selectedElement as? StickerElement ?: return
        val view = element.view as ImageView
        // Keeps the centre fixed. A 200x100 view at translation (50, 50) has its centre at (150,
        // 100), so a new 100x100 fit lands at (100, 50).
        val oldCenterX = view.translationX + view.layoutParams.width / 2f
        val oldCenterY = view.translationY + view.layoutParams.height / 2f
        element.sticker.bitmap = bitmap
        view.setImageBitmap(bitmap)
        val lp = stickerLayoutParams(bitmap)
        view.layoutParams = lp
        view.translationX = oldCenterX - lp.width / 2f
        view.translationY = oldCenterY - lp.height / 2f
        updateDecoration()
        callBack?.onElementChanged()
    }

    fun setOverlayBitmap(bitmap: Bitmap?) {
        // Created on the first call and reused afterwards. A null bitmap clears the image but
        // keeps the view.
        val view = overlayView ?: ImageView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            overlayView = this
            addView(this)
        }
        view.setImageBitmap(bitmap)
        view.bringToFront()
        decorationView?.bringToFront()
    }

    fun clearSelection() {
        selectElement(null)
    }

    /** Removes the stickers, keeping the overlay. */
    fun clearStickers() {
        // Iterates over a copy because removeElement changes the list.
        for (element in elements.toList()) removeElement(element)
        stickers.clear()
        layers.clear()
        hideDecoration()
    }

    /** Removes the stickers and the overlay. */
    fun reset() {
        clearStickers()
        overlayView?.let { removeView(it) }
        overlayView = null
    }

    override fun onElementSelected(element: Element2) {
        updateDecoration()
        callBack?.onSelectChanged(elements.indexOf(element))
    }

    override fun onElementUnselected() {
        hideDecoration()
        callBack?.onUnselected()
    }

    override fun onElementMoved(element: Element2) {
        updateDecoration()
        callBack?.onElementChanged()
    }

    override fun onTapOutside() {
        if (needAutoUnSelect) clearSelection()
    }

    override fun onTap(x: Float, y: Float): Boolean {
        val frame = decorationView ?: return false
        val element = selectedElement ?: return false
        if (frame.visibility != View.VISIBLE) return false
        // The frame is placed only by translation, so subtracting it puts the tap in frame
        // coordinates. Replace is tested first and wins where the two areas overlap.
        val fx = x - frame.translationX
        val fy = y - frame.translationY
        val w = frame.layoutParams.width
        val h = frame.layoutParams.height
        val size = buttonSize()
        // the edit (replace) button, bottom centre, as DecorationView draws it
        val replace = RectF(
            w / 2f - MattingCallback.width / 2f,
            (h - MattingCallback.height * 1.5f) - MattingCallback.offset,
            w / 2f + MattingCallback.width / 2f,
            h - MattingCallback.height * 1.5f
        )
        if (replace.contains(fx, fy)) {
            callBack?.onReplaceClick()
            return true
        }
        // the delete button, top right, shown while there is more than one sticker
        val delete = RectF(w - size * 1.5f, size / 2f, w - size / 2f, size * 1.5f)
        if (stickers.count() > 1 && delete.contains(fx, fy)) {
            removeElement(element)
            stickers.remove(element)
            // removeElement clears the selection without calling the unselect hook, so the frame
            // must be hidden here.
            hideDecoration()
            callBack?.onDeleteClick()
            return true
        }
        return false
    }

    /**
     * The fallback of 1 keeps the frame margins and button areas from collapsing to zero.
     */
    private fun buttonSize(): Int = if (MattingCallback.width > 0) MattingCallback.width else 1

    private fun updateDecoration() {
        val element = selectedElement ?: return
        val frame = decorationView ?: DecorationView(context).also {
            decorationView = it
            addView(it)
        }
        val size = buttonSize()
        val bounds = element.bounds()
        // The frame is one button larger on each side. With a 60px button, a 200x100 sticker at
        // (50, 40) gets a 320x220 frame at (-10, -20).
        frame.layoutParams = LayoutParams(bounds.width().toInt() + size * 2, bounds.height().toInt() + size * 2)
        frame.translationX = bounds.left - size
        frame.translationY = bounds.top - size
        frame.bindElements(stickers, true)
        frame.visibility = View.VISIBLE
        frame.bringToFront()
        frame.invalidate()
    }

    private fun hideDecoration() {
        decorationView?.visibility = View.GONE
    }
}
