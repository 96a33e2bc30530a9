/*
 * A DragViewLayout holding a single 50 dp text badge. A tap, limited to one per 1000 ms, requests
 * two permissions and on grant opens DebugAct from the hosting Activity, or shows a toast on
 * denial. The caller still has to call addToWindow for the badge to appear.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.StringDecoder

class SqWindowManagerFloatView(context: Activity) : DragViewLayout(context) {

    init {
        this.isClickable = true
        val icon = TextView(context)
        icon.text = StringDecoder.decode("")
        icon.textSize = 14f
        icon.gravity = android.view.Gravity.CENTER
        icon.setBackgroundResource(R.drawable.bg_debug_view)
        icon.setTextColor(Color.parseColor(StringDecoder.decode("")))
        icon.setOnClickListener {
            // Taps within 1000 ms of the last accepted one are ignored, so repeated taps do not
            // stack permission requests or activity launches.
            if (!DebouncingUtils.isValid(icon, 1000)) return@setOnClickListener
            val activity: Activity = context
            // DebugAct starts only if the permission callback reports them granted.
            PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        val intent = Intent(activity, DebugAct::class.java)
                        activity.startActivity(intent)
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                })
                .request()

        }
        // The badge is a fixed 50 dp square, so the window's size comes from this child.
        val iconParams = RelativeLayout.LayoutParams(
            ConvertUtils.dp2px(50f),
            ConvertUtils.dp2px(50f))
        this.addView(icon, iconParams)

    }
}
