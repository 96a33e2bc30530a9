/*
 * Shows a centered popup with cancel and delete buttons. Cancel only dismisses it. Delete calls
 * the callback with 0 and then dismisses. The pageTag is read only as a default argument for event
 * reporting.
 */
package com.dalritro.pipi.wallpaper.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker4
import unnamed.ResultCallback2
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class MineWorkDeleteDialog(
    context: Context,
    private val pageTag: PageTag,
    private val deleteCallback: ResultCallback2<Int>
) : BaseCenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onCancelClick(it)
        }
        findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            onDeleteClick(it)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_mine_work_delete
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The callback runs before dismiss, so it fires while the popup is still showing. Its argument
     * is always 0.
     */
    private fun onDeleteClick(view: View) {
        deleteCallback.call(0)
        dismiss()
    }

    /**
     * Passes an event built from the page info, event name and source to EventTracker4.track.
     * pageInfo defaults to the tag given at construction.
     */
    private fun showConfirmDialog(
        eventName: String,
        pageInfo: String = pageTag.info,
        source: String = StringDecoder.decode(""),
    ) {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                pageInfo,
                eventName,
                source
            )
        )
    }
}
