/*
 * Shows a finished hair-change image and lets the user save it, open one of three external apps,
 * go back to the detail page or close, with analytics tracked for each action. start() puts a
 * ResultHolder in a companion field and the image URL in an intent extra, then launches the
 * activity. The activity reads the URL lazily and loads it with Glide. Every tracking call goes
 * through sendShareEvent, which reads the shared holder. onDestroy clears that holder, after which
 * no events are sent.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.EventTracker4
import unnamed.ExecInfo
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.SaveCallback
import unnamed.StringDecoder.decrypt
import unnamed.WallpaperMediaSaver

class HairChangeMakeResultAct : BaseActivity() {

    /**
     * Evaluated on first access; if the extra written by start() is missing, the URL is an empty
     * string.
     */
    private val imageUrl by lazy {
        intent.getStringExtra(decrypt("")) ?: ""
    }

    override fun initListeners() {
        super.initListeners()

        // Glide.with(this) ties the load to this activity's lifecycle, so a pending load is
        // dropped when the page is destroyed.
        Glide.with(this).asBitmap().load(imageUrl).into(findViewById<ImageView>(R.id.imageView))
    }

    override fun initObservers() {
        super.initObservers()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick() }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { shareToWechat() }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { shareToDouyin() }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { shareToKuaishou() }

        findViewById<LinearLayout>(R.id.llMain).setOnClickListener { onMainClick() }
        findViewById<LinearLayout>(R.id.llSave).setOnClickListener { onSaveClick() }
    }

    /** 保存 */
    private fun onSaveClick() {
        sendShareEvent(action = decrypt(""))

        // Disabling the save row blocks repeat taps while a save is running; both callbacks
        // re-enable it and dismiss the loading popup.
        findViewById<LinearLayout>(R.id.llSave).isEnabled = false
        val loadingView = SaveLoadingDialog(this)
        XPopup.Builder(this).hasShadowBg(false).asCustom(loadingView)
            .show()
        WallpaperMediaSaver.saveImage(this, imageUrl, object : SaveCallback {
            override fun onSuccess() {
                findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                loadingView.dismiss()

                // The dialog reports the user's choice as an int: 1 tracks with the default
                // channel, 0 tracks with an explicit channel, and any other value tracks nothing.
                val saveSuccessDialog = MakeResultSaveSuccessDialog(this@HairChangeMakeResultAct) {
                    when (it) {
                        1 -> {
                            sendShareEvent(
                                action = decrypt(""),
                            )
                        }

                        0 -> {
                            sendShareEvent(
                                action = decrypt(""),
                                channel = decrypt(""),
                            )
                        }
                    }
                }

                XPopup.Builder(this@HairChangeMakeResultAct)
                    .asCustom(saveSuccessDialog).show()
            }

            override fun onError(e: MediaSaveError) {
                findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                loadingView.dismiss()

                ToastUtils.showShort(decrypt(""))
            }
        })
    }

    /** 去抖音 */
    private fun shareToDouyin() {
        sendShareEvent(
            action = decrypt(""),
            extra = decrypt(""),
        )
        // The event is sent before the app is opened, so it is recorded whatever openApp then
        // does.
        AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.DouYin)
    }

    /** 去快手 */
    private fun shareToKuaishou() {
        sendShareEvent(
            action = decrypt(""),
            extra = decrypt(""),
        )
        AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.KS)
    }

    /** 去微信 */
    private fun shareToWechat() {
        sendShareEvent(
            action = decrypt(""),
            extra = decrypt(""),
        )
        AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.Wechat)
    }

    /** 关闭页面 */
    private fun onCloseClick() {
        finish()
    }

    /** 回到主页 */
    private fun onMainClick() {
        sendShareEvent(action = decrypt(""))

        // This page is not finished here, so it stays in the back stack under the detail page.
        HairChangeDetailAct.launch(this, PageTag(decrypt("")))
    }

    override fun getLayoutId(): Int = R.layout.activity_hair_change_make_result

    override fun onStart() {
        super.onStart()

        // onStart runs each time the page becomes visible again, so this event repeats, for
        // example after returning from an external app.
        sendShareEvent(
            action = "",
            channel = decrypt(""),
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared result. A later sendShareEvent call returns early because the holder
        // is null.
        resultHolder = null
    }

    /** 公共的上报方法 */
    private fun sendShareEvent(
        action: String,
        channel: String = decrypt(""),
        extra: String = "",
    ) {
        // Nothing is sent if the holder is null or its result is not a MineWorkBean. A null
        // materialId is sent as an empty string.
        val bean = resultHolder?.result
        if (bean !is MineWorkBean) return

        EventTracker4.track(
            decrypt(""),
            EventTracker4.buildEvent(
                pageName = decrypt(""),
                model = decrypt(""),
                action = action,
                channel = channel,
                from = bean.materialId ?: "",
                extra = extra,
            ),
        )
    }


    /**
     * resultHolder is shared by every instance, so a second launch overwrites it, and destroying
     * either page clears it for both.
     */
    companion object {
        /** 需要再页面销毁时释放 */
        var resultHolder: ResultHolder? = null

        /**
         * @param holder  启动所需信息, 在该页面销毁时需要回收
         * @param imageUrl  图片地址
         */
        fun start(context: Context, holder: ResultHolder, imageUrl: String) {
            // The holder is set before startActivity, so it is present by the time onStart tracks.
            resultHolder = holder
            val intent = Intent(context, HairChangeMakeResultAct::class.java)
            intent.putExtra(decrypt(""), imageUrl)
            context.startActivity(intent)
        }
    }

    /**
     * Mutable wrapper: result is nullable and is only used when it is a MineWorkBean.
     */
    class ResultHolder {
        var result: ExecInfo? = null
    }
}
