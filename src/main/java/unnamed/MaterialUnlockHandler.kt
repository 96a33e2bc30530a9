/*
 * Takes a chosen material through a face or media picker and then to the making screen, showing a
 * VIP grant dialog only when the user needs one. openMaterial (and openEditor, which passes the
 * default tag 1) opens the picker. A cancel goes to the implementer's onCancelled, and a picked
 * LocalMedia goes to routeByVipStatus. That method either starts MakingAct directly or shows the
 * VIP dialog, whose grant callback starts the same screen with the same arguments. Implementers
 * supply only getPendingMaterial and onCancelled; the other methods have default or private bodies
 * in the interface.
 */
package unnamed

import android.app.Activity

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.dialog.Ad4CloseVipDialog
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

/**
 * 素材解锁/跳转制作页的统一处理逻辑。
 */
interface MaterialUnlockHandler {

    /** 先选择人脸/媒体，再进入解锁/制作流程 */
    fun openMaterial(activity: Activity, bean: MaterialBean, sceneRecord: FunctionScene, tag: Int = 1) {
        // The listener runs later, when the picker returns, so the anonymous object captures
        // activity, bean and sceneRecord and uses them at that point.
        SpecialEffectsModuleHelper.showFaceSelectDialog(
            activity, bean, sceneRecord, tag,
            object : SpecialEffectsModuleHelper.MediaSelectListener {
                override fun onCancel() {
                    onCancelled()
                }

                override fun onMediaSelected(media: LocalMedia) {
                    routeByVipStatus(activity, bean, media, sceneRecord)
                }
            }
        )
    }

    /** 返回当前待处理的素材 */
    fun getPendingMaterial(): MaterialBean?

    /** 以默认 tag 调用 openMaterial */
    fun openEditor(activity: Activity, bean: MaterialBean, sceneRecord: FunctionScene) {
        // Because tag is left out, openMaterial gets its default value of 1.
        openMaterial(activity, bean, sceneRecord)
    }

    /** 取消选择媒体时回调 */
    fun onCancelled()

    /** 变脸素材解锁弹窗 */
    private fun showFaceChangeUnlock(activity: Activity, bean: MaterialBean, media: LocalMedia, sceneRecord: FunctionScene) {
        if (SpecialEffectsModuleHelper.shouldShowFirstUnlock()) {
            EffectsFaceChangeAdUnlockDialog.show(
                activity,
                EffectsFaceChangeAdUnlockDialog.Params(
                    bean = bean,
                    localMedia = media,
                    categoryName = EffectsDetailAct.materialListBean?.category?.categoryName.orEmpty(),
                    scene = sceneRecord
                ),
                object : EffectsFaceChangeAdUnlockDialog.UnlockCallback {
                    override fun onUnlock() {
                        launchMakingAct(activity, bean, media, sceneRecord)
                    }
                    override fun close() {}
                }
            )
        } else {
            launchMakingAct(activity, bean, media, sceneRecord)
        }
    }

    /** 根据 VIP 状态弹出授权弹窗或直接进入制作页 */
    private fun routeByVipStatus(activity: Activity, bean: MaterialBean, media: LocalMedia, sceneRecord: FunctionScene) {
        // The branches are checked from top to bottom: VIP first, then remaining unlock count,
        // then authorization. Only a user who is not VIP, has no unlock count, is not authorized
        // and whose bean has vipStatus 1 sees the grant dialog. For example, the same user with
        // vipStatus 0 falls to else and opens the making screen directly.
        when {
            AppPreferences.isVip() -> launchMakingAct(activity, bean, media, sceneRecord)
            SpecialEffectsModuleHelper.hasUnlockCount() -> launchMakingAct(activity, bean, media, sceneRecord)
            !AppPreferences.isAuthorized() && bean.vipStatus == 1 -> showVipGrantDialog(activity, bean, media, sceneRecord)
            else -> launchMakingAct(activity, bean, media, sceneRecord)
        }
    }

    /** 跳转到制作页 */
    private fun launchMakingAct(activity: Activity, bean: MaterialBean, media: LocalMedia, sceneRecord: FunctionScene) {
        // Each route in routeByVipStatus ends here, either at once or after a grant, and the
        // picked media and scene are passed on unchanged.
        MakingAct.start(activity, bean, media, sceneRecord)
    }

    /** 展示 VIP / 广告解锁授权弹窗 */
    private fun showVipGrantDialog(activity: Activity, bean: MaterialBean, media: LocalMedia, sceneRecord: FunctionScene) {
        VipDialogHelper.showVipDialog(
            activity,
            VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, sceneRecord, bean),
            object : VipGrantCallback {
                // No other outcome of the VIP dialog is handled here, so on this path the making
                // screen opens only after onGranted.
                override fun onGranted() {
                    launchMakingAct(activity, bean, media, sceneRecord)
                }
            }
        )
    }

    /** 广告解锁弹窗：成功后增加一次解锁次数 */
    private fun showAdCloseVipDialog(activity: Activity, bean: MaterialBean, media: LocalMedia, sceneRecord: FunctionScene) {
        if (AdChanceManager.isAdActive()) {
            Ad4CloseVipDialog.show(
                activity,
                Ad4CloseVipDialog.Params(
                    bean = bean,
                    localMedia = media,
                    categoryName = EffectsDetailAct.materialListBean?.category?.categoryName.orEmpty(),
                    scene = sceneRecord
                ),
                object : Ad4CloseVipDialog.Callback {
                    override fun onSuccess() {
                        SpecialEffectsModuleHelper.addUnlockCount(1)
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                    override fun close() {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                }
            )
        }
    }
}
