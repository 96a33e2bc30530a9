/*
 * Records a tracking event when the broadcast sent after a widget pin request carries the
 * QUICK_ENTRY request code. The companion holds the extra keys so that senders and this receiver
 * use the same names.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.EventTracker4
import unnamed.StringDecoder

class AddWidgetReceiver : BroadcastReceiver() {
    /**
     * The code argument is not read; the event is built only from fixed decoded strings.
     */
    private fun launchQuickEntry(code: AddWidgetRequestCode) {
        EventTracker4.track(
            StringDecoder.decrypt(""),
            EventTracker4.buildEvent(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt("")
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives null, which never equals the Int code, so nothing is tracked; an
        // intent without the extra gives 0.
        val requestCode = intent?.getIntExtra(EXTRA_REQUEST_CODE, 0)
        Tag.logInternal(StringDecoder.decrypt("") + requestCode)
        with(AddWidgetRequestCode.QUICK_ENTRY) {
            if (requestCode == this.code) {
                launchQuickEntry(this)
            }
        }
    }

    companion object {
        @JvmField
        val EXTRA_REQUEST_CODE = StringDecoder.decrypt("")
        @JvmField
        val EXTRA_ACTION = StringDecoder.decrypt("")
    }


}
