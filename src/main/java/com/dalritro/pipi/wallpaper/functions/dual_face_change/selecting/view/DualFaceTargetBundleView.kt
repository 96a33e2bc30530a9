/*
 * Shows two DualFaceTargetView tiles side by side and keeps at most one of them selected,
 * reporting the selected position through onSelectionChangedListener. Clicks and selectIndex both
 * go through selectView, which swaps the tiles' visual states and fires the listener only when the
 * selection actually changes. bindMaterial fills both sample images from the material's face URLs.
 * setSelectedUserMedia writes picked media into whichever tile is currently selected, so a caller
 * must select the target tile before handing over media.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.DpUtils

class DualFaceTargetBundleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val FIRST_INDEX = 0
        const val SECOND_INDEX = 1
    }

    /**
     * Called with FIRST_INDEX or SECOND_INDEX only from selectView. clearSelection does not call
     * it, and the default selection made in init is never reported because the listener is still
     * null then.
     */
    var onSelectionChangedListener: ((selectedIndex: Int) -> Unit)? = null
    private val firstView: DualFaceTargetView
    private val secondView: DualFaceTargetView

    /**
     * This is null only after clearSelection. In that state getSelectedIndex returns -1 and
     * setSelectedUserMedia does nothing.
     */
    private var selectedView: DualFaceTargetView? = null

    init {
        orientation = HORIZONTAL

        firstView = DualFaceTargetView(context).apply {
            layoutParams = LayoutParams(DpUtils.intDpToPx(96, context), DpUtils.intDpToPx(110, context))
        }

        secondView = DualFaceTargetView(context).apply {
            layoutParams = LayoutParams(DpUtils.intDpToPx(96, context), DpUtils.intDpToPx(110, context)).apply {
                setMargins(DpUtils.intDpToPx(12, context), 0, 0, 0)
            }
        }

        addView(firstView)
        addView(secondView)

        setupClickListeners()

        selectView(firstView)
    }

    private fun setupClickListeners() {
        firstView.setOnClickListener { selectView(firstView) }
        secondView.setOnClickListener { selectView(secondView) }
    }

    private fun selectView(view: DualFaceTargetView) {
        // Without this early return, a repeated click on the active tile would fire the listener
        // again.
        if (view == selectedView) return

        selectedView?.setUnselectedState()

        view.setSelectedState()
        selectedView = view

        val selectedIndex = if (view == firstView) FIRST_INDEX else SECOND_INDEX
        onSelectionChangedListener?.invoke(selectedIndex)
    }

    fun getSelectedIndex(): Int {
        return when (selectedView) {
            firstView -> FIRST_INDEX
            secondView -> SECOND_INDEX
            else -> -1
        }
    }

    fun clearSelection() {
        selectedView?.setUnselectedState()
        selectedView = null
    }

    fun bindMaterial(data: MaterialBean){
        // Both samples are set only when there are at least two URLs. With a null photoFaceResp or
        // fewer than two URLs, the tiles keep their previous samples.
        data.photoFaceResp?.let { resp ->
            if (resp.faceImgUrls.isNotEmpty() && resp.faceImgUrls.size >= 2) {
                firstView.setSampleImg(resp.faceImgUrls[0])
                secondView.setSampleImg(resp.faceImgUrls[1])
            }
        }
    }

    fun clearUserImage(index: Int) {
        when (index) {
            // Any other index is ignored. Clearing the image leaves the selection unchanged.
            0 -> firstView.clearUserImg()
            1 -> secondView.clearUserImg()
        }
    }

    fun setSelectedUserMedia(media: LocalMedia){
        selectedView?.setUserImg(media.cacheFileName)
    }

    fun selectIndex(index: Int) {
        // For example, selectIndex(2) or selectIndex(-1) returns here without changing anything.
        if (index > 1 || index < 0) {
            return
        }
        if (index == 0) {
            selectView(firstView)
        } else {
            selectView(secondView)
        }
    }
}
