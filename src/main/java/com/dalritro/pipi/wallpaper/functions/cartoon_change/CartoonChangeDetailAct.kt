/*
 * Intro screen whose close button finishes the activity and whose set button runs FaceChangeFlow's
 * permission-checked media pick. A picked media item is handed straight to CartoonChangeExecAct.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import unnamed.FaceChangeFlow
import unnamed.MediaPickCallback

/**
 * 动漫化 - 详情页
 */
class CartoonChangeDetailAct : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_cartoon_change_detail
    }

    override fun initObservers() {
        super.initObservers()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.ivSet).setOnClickListener {
            // The pick asks for permission first and reports back through the callback below, not
            // through an activity result.
            FaceChangeFlow.requestPickWithPermission(this, FaceChangeFlow.FlowParams(
                fromPage = PageTag("")
            ), object : MediaPickCallback {
                override fun onMediaPicked(media: LocalMedia) {
                    // Only a successful pick opens the execution screen; this screen is not
                    // finished, so closing that screen returns here.
                    CartoonChangeExecAct.Companion.start(this@CartoonChangeDetailAct, media)
                }

                // Cancelling the pick does nothing and leaves the user on this screen.
                override fun cancel() {}
            })
        }
    }

    companion object {

        /**
         * Needs no extras, because the input arrives later from the media pick.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CartoonChangeDetailAct::class.java))
        }
    }
}
