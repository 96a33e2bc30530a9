/*
 * Makes a text view that, when clicked, always starts an activity from an intent whose action and
 * URI come from decoded strings. Any listener set on it is replaced with the link opener.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import unnamed.StringDecoder

/**
 * JvmOverloads creates both the one-argument and two-argument constructors; the two-argument one
 * is used when inflating from XML.
 */
class CaseNumberTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
    ) :
        AppCompatTextView(context, attrs){

    init {
        // Calls the override below, so the link handler is in place from construction.
        setOnClickListener(null)
    }

    /**
     * 打开链接
     */
    private fun openLink() {
        val uri = Uri.parse(StringDecoder.decode(""))
        val intent = Intent(StringDecoder.decode(""), uri)
        // If no app can handle the intent, startActivity throws ActivityNotFoundException, and
        // this method does not catch it.
        context.startActivity(intent)
    }

    /**
     * 设置点击事件
     */
    override fun setOnClickListener(l: OnClickListener?) {
        // Ignores the listener l, including null, so callers cannot change or remove the click
        // action.
        super.setOnClickListener {
            openLink()
        }
    }
}
