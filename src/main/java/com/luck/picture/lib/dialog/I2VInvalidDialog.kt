package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationFactory
import unnamed.AnimationType
import unnamed.EventReporter
import unnamed.StringDecoder
import java.util.Locale

class I2VInvalidDialog(context: Context, val results: List<Boolean>) :
    BasePopupWindow(context) {
    companion object {
        private val selectedText = StringDecoder.decode("")
        private val unselectedText = StringDecoder.decode("")

        fun show(context: Context, list: List<Boolean>, listener: BasePopupWindow.u579cu6e06u579cu56ab) {
            I2VInvalidDialog(context, list).apply {
                曓曓垜垜曓(listener)
            }.垜曓嚫渆渆渆渆()
        }
    }

    init {
        this.嚫嚫垜曓垜渆垜嚫垜曓(
            Gravity.CENTER
        )
        this.嚫垜嚫曓渆嚫嚫曓垜(false)
        this.嚫嚫曓曓(false)
        this.嚫嚫渆曓渆嚫渆垜曓曓(
            R.layout.dialog_i2v_invalid
        )
    }

    override fun 嚫垜曓渆嚫曓嚫嚫垜渆(): Boolean {
        曓嚫嚫渆渆嚫曓().findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            EventReporter.report(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            渆垜嚫曓嚫()
        }
        return super.嚫垜曓渆嚫曓嚫嚫垜渆()
    }

    override fun 垜嚫曓渆渆(contentView: View) {
        super.垜嚫曓渆渆(contentView)
        EventReporter.report("", StringDecoder.decode(""), StringDecoder.decode(""))

        if (results.isEmpty()) {
            渆垜嚫曓嚫()
            return
        }
        contentView.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = results.first()
        contentView.findViewById<TextView>(R.id.tv_check_result_1).text =
            String.format(
                Locale.CHINA,
                if (results.first()) selectedText else unselectedText,
                1
            )
        if (results.size < 2) {
            contentView.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
            return
        }
        contentView.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = results[1]
        contentView.findViewById<TextView>(R.id.tv_check_result_2).text =
            String.format(Locale.CHINA, if (results[1]) selectedText else unselectedText, 2)
    }

    override fun 垜曓垜曓嚫渆渆垜(lastWidth: Int, lastHeight: Int): Animator {
        return AnimationFactory.getInstance()
            .create(AnimationType.FADE).showAnimator()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return AnimationFactory.getInstance()
            .create(AnimationType.FADE).dismissAnimator()
    }
}
