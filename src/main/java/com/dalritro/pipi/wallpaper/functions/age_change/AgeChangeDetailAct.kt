/*
 * Activity that introduces the age-change feature in one direction, older or younger, taken from
 * an integer intent extra. It shows a background image that matches the direction. Its set button
 * asks for a photo through FaceChangeFlow, using a scene and page tag chosen by direction, and on
 * a pick opens AgeChangeExecAct with the media and type. The close button finishes the activity.
 * Both buttons and the initial view setup log a tracking event whose source depends on the same
 * extra. Launcher.launch writes the type's code into that extra.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker4
import unnamed.FaceChangeFlow
import unnamed.ImageLoadListener
import com.bumptech.glide.Glide
import unnamed.MediaPickCallback
import unnamed.StringDecoder

class AgeChangeDetailAct : BaseActivity() {

    /**
     * Starts at the younger code until initListeners reads the extra. Only an exact match with the
     * older code selects the older variant; any other value is treated as younger.
     */
    private var changeType = AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code

    override fun getLayoutId() = R.layout.activity_age_change_detail

    override fun initListeners() {
        super.initListeners()
        changeType = intent.getIntExtra(StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)
        Glide.with(this)
            .load(if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) R.mipmap.img_age_change3 else R.mipmap.img_age_change1)
            .listener(ImageLoadListener())
            .into(findViewById<ImageView>(R.id.ivBg))
    }

    override fun initObservers() {
        super.initObservers()
        findViewById<ImageView>(R.id.ivSet).setOnClickListener {
            trackClick(StringDecoder.decode(""))
            FaceChangeFlow.requestPickWithPermission(this@AgeChangeDetailAct, FaceChangeFlow.FlowParams(
                if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) FunctionScene.AGE_CHANGE_OLD else FunctionScene.AGE_CHANGE_YOUNG,
                if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) PageTag(StringDecoder.decode("")) else PageTag(StringDecoder.decode(""))
            ), object : MediaPickCallback {
                override fun onMediaPicked(media: LocalMedia) {
                    // Reads the intent extra again instead of using changeType, and fromCode turns
                    // the code back into a Type for AgeChangeExecAct.
                    val type = AgeChangeExecAct.Type.fromCode(intent.getIntExtra(StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code))
                    AgeChangeExecAct.start(this@AgeChangeDetailAct, media, type)
                }

                // Cancelling the pick does nothing, so the user stays on this screen.
                override fun cancel() {}
            })
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            trackClick(StringDecoder.decode(""))
            finish()
        }
    }

    /**
     * Builds one event from the given action, page name and module plus a source chosen by the
     * direction extra, then passes it to EventTracker4.track.
     */
    private fun trackClick(action: String, pageName: String = StringDecoder.decode(""), module: String = StringDecoder.decode("")) {
        val from = if (intent.getIntExtra(StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code) == AgeChangeExecAct.Type.CHANGE_TO_OLD.code)
            StringDecoder.decode("") else StringDecoder.decode("")
        EventTracker4.track(StringDecoder.decode(""),
            EventTracker4.buildEvent(StringDecoder.decode(""), pageName, action, module, from)
        )
    }

    override fun initView() {
        super.initView()
        // Logs an event with an empty action once the view is set up.
        trackClick("", module = StringDecoder.decode(""))
    }

    companion object Launcher {
        fun launch(context: Context, type: AgeChangeExecAct.Type) {
            val intent = Intent(context, AgeChangeDetailAct::class.java)
            intent.putExtra(StringDecoder.decode(""), type.code)
            context.startActivity(intent)
        }
    }
}
