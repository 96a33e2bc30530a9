/*
 * Builds one face-target tile in code out of five stacked children: a sample image, a selection
 * ring, a small user-image badge at the bottom end, a border shown while unselected, and an
 * indicator icon at the bottom centre. The children are added in that order, so each later child
 * draws over the earlier ones. setSelectedState and setUnselectedState are exact opposites: they
 * flip the view's isSelected flag and toggle which of the ring, border and icon is visible. The
 * user badge is independent of selection; it is shown only by setUserImg and hidden again by
 * clearUserImg.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLImageView
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import unnamed.DpUtils
import unnamed.StringDecoder
import unnamed.loadRoundedImage

class DualFaceTargetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val sampleImage: ImageView
    private val selectionRing: BLView
    private val userImage: ImageView
    private val unselectedBorder: BLView
    private val selectedIcon: ImageView

    init {
        sampleImage = ImageView(context).apply {
            id = generateViewId()
            // The unselected border below uses this same size, margins and constraints, so it sits
            // exactly over the sample image.
            layoutParams = LayoutParams(DpUtils.intDpToPx(88, context), DpUtils.intDpToPx(88, context)).apply {
                setMargins(DpUtils.intDpToPx(4, context), DpUtils.intDpToPx(4, context), DpUtils.intDpToPx(4, context), 0)
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
        }
        addView(sampleImage)

        selectionRing = BLView(context).apply {
            // The width follows the parent, and the height is left at 0 so that dimensionRatio can
            // derive it from the width.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
                dimensionRatio = StringDecoder.decode("")
            }
            background = DrawableCreator.Builder().apply {
                setStrokeWidth(DpUtils.floatDpToPx(1.5f, context))
                setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                setCornersRadius(DpUtils.intDpToPxFloat(20, context))
            }.build()
            // The ring starts hidden, which matches the unselected state set up by the other
            // children.
            visibility = GONE
        }
        addView(selectionRing)

        userImage = BLImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(DpUtils.intDpToPx(42, context), DpUtils.intDpToPx(42, context)).apply {
                // LayoutParams has no setPadding or background members, so these calls resolve to
                // the enclosing image view. The padding and stroked background therefore belong to
                // the badge itself.
                val padding = DpUtils.intDpToPx(2, context)
                setPadding(padding, padding, padding, padding)
                val bottomMargin = DpUtils.intDpToPx(14, context)
                setMargins(0, 0, 0, bottomMargin)

                background = DrawableCreator.Builder().apply {
                    setStrokeWidth(DpUtils.floatDpToPx(1.5f, context))
                    setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                    setCornersRadius(DpUtils.intDpToPxFloat(20, context))
                }.build()
                // Together with endToEnd, this pins the badge to the bottom-end corner, raised by
                // the 14 bottom margin.
                bottomToBottom = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            visibility = GONE
        }
        addView(userImage)

        unselectedBorder = BLView(context).apply {
            layoutParams = LayoutParams(
                DpUtils.intDpToPx(88, context), DpUtils.intDpToPx(88, context)
            ).apply {
                setMargins(DpUtils.intDpToPx(4, context), DpUtils.intDpToPx(4, context), DpUtils.intDpToPx(4, context), 0)
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            background = DrawableCreator.Builder().apply {
                setStrokeWidth(DpUtils.floatDpToPx(2.0f, context))
                setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                setCornersRadius(DpUtils.intDpToPxFloat(16, context))
            }.build()
            // The border starts visible, so a new tile looks unselected until setSelectedState
            // runs.
            visibility = VISIBLE
        }
        addView(unselectedBorder)

        selectedIcon = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(DpUtils.intDpToPx(16, context), DpUtils.intDpToPx(10, context)).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, DpUtils.intDpToPx(-1, context))
            }
            // adjustViewBounds keeps the icon's aspect ratio within its 16 by 10 box.
            adjustViewBounds = true
            setImageResource(R.mipmap.ic_dual_face_target_selected)
            visibility = GONE
        }
        addView(selectedIcon)
    }

    fun setSampleImg(url: String) {
        sampleImage.loadRoundedImage(url, DpUtils.intDpToPx(16, context))
    }

    fun setUserImg(url: String) {
        userImage.loadRoundedImage(url, DpUtils.intDpToPx(20, context))
        // The badge is made visible only once a URL has been handed to the loader.
        userImage.visibility = VISIBLE
    }

    fun setUnselectedState() {
        // The View selected flag is also passed down to the children, so any selector drawables
        // they use follow the same state.
        isSelected = false
        selectedIcon.visibility = GONE
        selectionRing.visibility = GONE
        unselectedBorder.visibility = VISIBLE
    }

    fun setSelectedState() {
        isSelected = true
        selectedIcon.visibility = VISIBLE
        selectionRing.visibility = VISIBLE
        unselectedBorder.visibility = GONE
    }

    fun clearUserImg() {
        // A resource id of 0 removes the current drawable, so a later setUserImg starts from an
        // empty badge.
        userImage.setImageResource(0)
        userImage.visibility = GONE
    }
}
