/*
 * Runs the guided first video face-swap for new users. On start it preloads ads and requests a
 * list of materials, picks the one whose gender matches the saved preference (or else the first
 * one), and plays its video in the player view. The pulsing make button needs that picked
 * material: it opens an image picker with permission handling and passes the picked image and the
 * material to MakingAct. The skip button goes to MainActivity instead, and back presses are
 * ignored, so the user leaves only through one of these two buttons.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject
import unnamed.AdChanceManager
import unnamed.ApiClient2
import unnamed.EventTracker4
import unnamed.FaceChangeFlow
import unnamed.HttpJsonLoader
import unnamed.MediaPickCallback
import unnamed.StringDecoder
import unnamed.AppPreferences

/**
 * 新用户引导：按用户性别展示示例视频，点击制作后选择图片进行换脸合成
 */
class FirstMakeAct : BaseActivity() {
    /**
     * Set only by onMaterialsLoaded and never cleared here; it stays null until the request
     * succeeds with a non-empty list, and startMake refuses to go on while it is null.
     */
    private var selectedBean: MaterialBean? = null
    /**
     * Built once per activity instance so the same player can be released in onDestroy.
     */
    private val videoPlayer = MyVideoPlayer(this, 1f)
    override fun getLayoutId() = R.layout.activity_first_make

    override fun initListeners() {
        super.initListeners()
        val anim = AnimationUtils.loadAnimation(this, R.anim.scale_anim)
        findViewById<TextView>(R.id.tvMake).startAnimation(anim)
        // The skip button is shown here, so the user has a way out even if no material ever loads.
        findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
    }

    override fun initObservers() {
        super.initObservers()
        // The click is tracked before acting, so the event is sent even when startMake stops early
        // for a missing material.
        findViewById<TextView>(R.id.tvMake).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            startMake()
        }
        findViewById<TextView>(R.id.tvPass).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            MainActivity.start(this)
            // Finishing removes this guide from the back stack, so going back from MainActivity
            // does not return here.
            finish()
        }
    }

    private fun startMake() {
        // Covers a tap made before the material request returns, or after it returned nothing
        // usable; the user gets a short toast instead of the picker.
        if (selectedBean == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        // The non-null assertion depends on the guard above, since selectedBean is checked just
        // before the picker opens and nothing in this class sets it back to null.
        selectMedia { image ->
            MakingAct.start(
                this,
                selectedBean!!,
                image,
                FunctionScene.VIDEO_FACE_CHANGE,
                BusinessScene.FIRST_MAKE_GUIDE
            )
        }
    }

    override fun initData() {
        super.initData()
        // Ads are preloaded before the network request so they can be shown once it completes.
        AdChanceManager.preloadAds(this)
        ApiClient2().requestFirstMakeMaterials(object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // Ads are shown on both success and failure, so the request's outcome does not
                // decide whether they appear.
                AdChanceManager.showAds(this@FirstMakeAct)
                response?.also {
                    // The list is read from one string field of the response and parsed by Gson
                    // into MaterialBean items; a null response skips parsing and leaves no
                    // material selected.
                    val list: ArrayList<MaterialBean> = GsonUtils.fromJson(
                        it.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(MaterialBean::class.java)
                    )
                    onMaterialsLoaded(list)
                }
            }
            override fun onFailure(response: JSONObject?) {
                AdChanceManager.showAds(this@FirstMakeAct)
            }
        })
    }

    private fun onMaterialsLoaded(list: List<MaterialBean>) {
        var isOk = false
        if (list.size > 0) {
            // Example: if only the third item's gender equals the saved gender code, index is 2
            // and that item is chosen; if none match, indexOfFirst gives -1 and the first item is
            // used.
            val index = list.indexOfFirst{ it.gender == AppPreferences.getGender().code }
            val bean: MaterialBean? = list[if (index < 0) { 0 } else { index }]
            selectedBean = bean
            // A material without a video URL is still stored as selectedBean, so making still
            // works even though nothing plays.
            bean?.videoUrl?.also { url ->
                Tag.logWithTag(StringDecoder.decode("") + url)
                videoPlayer.playUrl(findViewById<StyledPlayerView>(R.id.playerView), url)
                isOk = true
            }
        }
        // An empty list or a chosen material with no video URL ends up here and shows ads.
        if (!isOk) { AdChanceManager.showAds(this@FirstMakeAct) }
    }

    override fun onStart() {
        super.onStart()
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode("")
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the player when the screen is destroyed stops playback and frees the player's
        // resources.
        videoPlayer.release()
    }

    override fun onBackPressed() = Unit

    private fun selectMedia(callback: (LocalMedia) -> Unit) {
        // The flow deals with permission first; only a picked image reaches the callback, and a
        // cancel does nothing, leaving the user on this screen.
        FaceChangeFlow.requestPickWithPermission(
            this,
            FaceChangeFlow.FlowParams(
                FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE,
                PageTag(""),
            ),
            object : MediaPickCallback {
                override fun onMediaPicked(media: LocalMedia) {
                    callback.invoke(media)
                }
                override fun cancel() {
                    // 取消选取文件（图片、视频），不产生 toast 提示。
                }
            }
        )
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FirstMakeAct::class.java))
        }
    }
}
