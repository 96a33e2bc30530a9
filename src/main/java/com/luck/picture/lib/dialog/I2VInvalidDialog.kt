/*
 * Centered popup that reports pass or fail results for up to two checks. Each row shows a selected
 * or unselected icon state and a label formatted with the row number. The companion show()
 * attaches the required dismiss listener and displays the popup. Outside taps and the back key are
 * disabled, so it closes through the known button or from code. Analytics events are sent when the
 * view is created and when the button is tapped.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import unnamed.Analytics
import unnamed.StringDecoder
import java.util.Locale

class I2VInvalidDialog(context: Context, val results: List<Boolean>) :
    BasePopupWindow(context) {
    companion object {
        /**
         * Format templates that take the row number as an integer argument; selectedText is used
         * for a true result and unselectedText for a false one.
         */
        private val selectedText = StringDecoder.decode("")
        private val unselectedText = StringDecoder.decode("")

        fun show(context: Context, list: List<Boolean>, listener: BasePopupWindow.OnDismissListener) {
            I2VInvalidDialog(context, list).apply {
                setOnDismissListener(listener)
            }.showPopupWindow()
        }
    }

    init {
        this.setPopupGravity(
            Gravity.CENTER
        )
        this.setOutSideDismiss(false)
        this.setBackPressEnable(false)
        this.setContentView(
            R.layout.dialog_i2v_invalid
        )
    }

    override fun onBeforeShow(): Boolean {
        // The click handler is attached here, before each show, rather than in init.
        contentView.findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            Analytics.reportEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            dismiss()
        }
        return super.onBeforeShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        Analytics.reportEvent("", StringDecoder.decode(""), StringDecoder.decode(""))

        // An empty list closes the popup at once and leaves every row unfilled.
        if (results.isEmpty()) {
            dismiss()
            return
        }
        contentView.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = results.first()
        contentView.findViewById<TextView>(R.id.tv_check_result_1).text =
            String.format(
                Locale.CHINA,
                if (results.first()) selectedText else unselectedText,
                1
            )
        // With one result the second row is hidden, and any results after the second are ignored.
        // For example, [true] fills row 1 from selectedText with 1 and hides row 2.
        if (results.size < 2) {
            contentView.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
            return
        }
        contentView.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = results[1]
        // Row 2 follows the same rule with results[1] and the number 2, so [true, false] gives row
        // 2 the unselected template formatted with 2.
        contentView.findViewById<TextView>(R.id.tv_check_result_2).text =
            String.format(Locale.CHINA, if (results[1]) selectedText else unselectedText, 2)
    }

    override fun onCreateShowAnimator(lastWidth: Int, lastHeight: Int): Animator {
        return AnimationHelper.asAnimator()
            .withAlpha(AlphaConfig.IN)
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withAlpha(AlphaConfig.OUT)
            .toDismiss()
    }
}
