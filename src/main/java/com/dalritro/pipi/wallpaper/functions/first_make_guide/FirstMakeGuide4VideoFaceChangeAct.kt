/*
 * Runs a first-time guide for video face change. It loops a guide clip chosen by the saved gender,
 * with a finger animation, and fetches guide materials, keeping the one that matches that gender.
 * Tapping make checks that a material was kept, opens a face picker, then sends the picked face
 * either straight to the making screen or through VIP and ad unlock dialogs. The kept material is
 * state shared between the network callback and the tap path. A tap before the response arrives,
 * or when no material matches, only shows a toast.
 */
package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.content.Context
import android.content.Intent
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.ApiClient2
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.HttpJsonLoader
import unnamed.StringDecoder
import unnamed.VipDialogHelper
import unnamed.VipGrantCallback

class FirstMakeGuide4VideoFaceChangeAct : BaseActivity() {
    /**
     * The VIP dialog is offered first. A grant opens the making screen, and closing the dialog
     * falls back to the ad unlock dialog with the same material and media.
     */
    private fun showVipUnlockDialog(material: MaterialBean, media: LocalMedia) {
        VipDialogHelper.showVipDialog(
            this@FirstMakeGuide4VideoFaceChangeAct,
            VipViewCommon.Params(
                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                FunctionScene.VIDEO_FACE_CHANGE, material
            ),
            object : VipGrantCallback {
                override fun onGranted() {
                    // VIP授权成功后打开制作页面
                    startMakingAct(material, media)
                }

                override fun close() {
                    super.close()
                    // VIP关闭后显示广告解锁弹窗
                    showAdUnlockDialog(material, media)
                }
            })
    }

    /**
     * Built when the activity is constructed, started in initObservers and released in onDestroy,
     * so it must not be used after destruction.
     */
    private val videoPlayer = MyVideoPlayer(this)

    /**
     * The category name comes from EffectsDetailAct's shared materialListBean and falls back to an
     * empty name when that bean or its category is null.
     */
    private fun showAdUnlockDialog(material: MaterialBean, media: LocalMedia) {
        EffectsFaceChangeAdUnlockDialog.show(this@FirstMakeGuide4VideoFaceChangeAct,
            EffectsFaceChangeAdUnlockDialog.Params(
                material, media,
                EffectsDetailAct.materialListBean?.category?.categoryName ?: "",
                FunctionScene.VIDEO_FACE_CHANGE
            ),
            object : EffectsFaceChangeAdUnlockDialog.UnlockCallback {
                override fun onUnlock() {
                    // 广告解锁成功后打开制作页面
                    startMakingAct(material, media)
                    // The guide closes only after a successful unlock has launched the making
                    // screen.
                    finish()
                }

                override fun close() {
                    // Dismissing the ad dialog without unlocking also closes the guide, so the
                    // user does not land back on it.
                    finish()
                }
            })
    }

    override fun initListeners() {
        super.initListeners()
        // The back arrow goes through onBackPressed, so the back event is tracked for both the
        // arrow and the system back.
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvMake).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    genderCode = AppPreferences.getGender().code
                )
            )
            // The tap event is tracked before the material check, so it is recorded even when no
            // material is ready yet.
            requestMediaAndProcess()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release()
    }

    override fun initObservers() {
        super.initObservers()
        // 加载手指移动动画
        val fingerAnim = AnimationUtils.loadAnimation(this, R.anim.anim_effects_guide_dialog_finger)
        findViewById<ImageView>(R.id.imgFinger).startAnimation(fingerAnim)

        // Any gender other than BOY gets the girl clip.
        val rawId =
            if (AppPreferences.getGender() == GenderEnum.BOY) R.raw.guide_video_boy else R.raw.guide_video_girl
        videoPlayer.playRawResource(findViewById<StyledPlayerView>(R.id.surfaceView), rawId)
    }

    override fun initData() {
        super.initData()
        ApiClient2().requestGuideMaterials(object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                // Loading is hidden on both outcomes. A failure or a null result leaves
                // selectedMaterial null, and a later tap then shows the toast.
                AdManager2.hideLoading()
                if (result != null) {
                    // The materials arrive as a JSON array string inside one field of the result,
                    // parsed by Gson into MaterialBean objects.
                    selectMaterialByGender(
                        GsonUtils.fromJson<ArrayList<MaterialBean>>(
                            result.optString(
                                StringDecoder.decode("")
                            ), GsonUtils.getListType(MaterialBean::class.java)
                        )
                    )
                }
            }

            override fun onFailure(error: JSONObject?) {
                AdManager2.hideLoading()
            }
        })
    }

    /**
     * Stays null until the network callback finds a gender match. The tap path reads it with !!
     * only after its own null check.
     */
    private var selectedMaterial: MaterialBean? = null

    private fun selectMaterialByGender(materialList: List<MaterialBean>){
        val genderCode = AppPreferences.getGender().code
        // There is no break, so the last match wins. For example, [A(gender 1), B(gender 1)] with
        // code 1 keeps B. With no match, the field is left unchanged.
        materialList.forEach {
            if (it.gender == genderCode){
                selectedMaterial = it
            }
        }
    }

    private fun requestMediaAndProcess() {
        if (selectedMaterial == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }

        SpecialEffectsModuleHelper.showFaceSelectDialog(
            this,
            selectedMaterial!!,
            FunctionScene.VIDEO_FACE_CHANGE,
            1,
            object : SpecialEffectsModuleHelper.MediaSelectListener {
                override fun onMediaSelected(picked: LocalMedia) {
                    // Reads the shared field again when the face is picked. Only
                    // selectMaterialByGender ever assigns it.
                    routeAfterUnlock(selectedMaterial!!, picked)
                }

                override fun onCancel() { /* no-op */
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.act_first_make_guide_video_face_change
    }

    override fun onBackPressed() {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                genderCode = AppPreferences.getGender().code
            )
        )
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()

        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                operate = StringDecoder.decode(""),
                genderCode = AppPreferences.getGender().code
            )
        )
    }

    private fun routeAfterUnlock(material: MaterialBean, media: LocalMedia) {
        // VIP status or a remaining unlock count skips every dialog.
        val hasVipOrU = AppPreferences.isVip() || SpecialEffectsModuleHelper.hasUnlockCount()
        if (hasVipOrU) {
            startMakingAct(material, media)
        } else {
            // Example: not VIP, no unlock count and not authorized. A face change count of 0 shows
            // the VIP dialog, and a count of 2 shows the ad dialog. When authorized, the ad dialog
            // is shown whatever the count.
            if (!AppPreferences.isAuthorized()) {
                // 未授权时按次数决定弹窗类型
                if (SpecialEffectsModuleHelper.getFaceChangeCount() == 0) {
                    // 次数为0，显示VIP弹窗
                    showVipUnlockDialog(material, media)
                } else {
                    // 次数不为0，显示广告解锁弹窗
                    showAdUnlockDialog(material, media)
                }
            } else {
                // 已授权，显示广告解锁弹窗
                showAdUnlockDialog(material, media)
            }

        }
    }

    /**
     * Tags the making screen with the face-change function and the first-make-guide scene. It does
     * not finish this activity itself; only the ad unlock path does that.
     */
    private fun startMakingAct(material: MaterialBean, media: LocalMedia) {
        MakingAct.start(
            this@FirstMakeGuide4VideoFaceChangeAct,
            material,
            media,
            FunctionScene.VIDEO_FACE_CHANGE,
            BusinessScene.FIRST_MAKE_GUIDE
        )
    }

    companion object {
        /**
         * A plain intent with no extras, because the activity loads its own material and reads
         * gender from preferences.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    FirstMakeGuide4VideoFaceChangeAct::class.java
                )
            )
        }
    }
}
