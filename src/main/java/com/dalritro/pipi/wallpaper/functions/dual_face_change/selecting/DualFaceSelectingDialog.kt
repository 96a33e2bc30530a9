/*
 * Bottom popup where the user picks photos for a dual-face material before making starts.
 * onViewCreated wires the three buttons, binds the material to the target bundle view and links
 * the image library view to that view and the activity. Confirm checks VIP status, then reads the
 * library's selected slots 0 and 1 and opens DualFaceMakingActivity with them. The manage button
 * refreshes the library and swaps its icon to match edit mode.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogDualFaceSelectingBinding
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import unnamed.AppPreferences
import unnamed.StringDecoder
import unnamed.ToastUtils
import unnamed.VipDialogHelper
import unnamed.VipGrantCallback

class DualFaceSelectingDialog(
    private val activity: Activity,
    private val material: MaterialBean,
) : BasePopupWindow(activity) {

    /**
     * Inflated with the activity's inflater during construction, so init can install its root as
     * the content view.
     */
    private val binding: DialogDualFaceSelectingBinding =
        DialogDualFaceSelectingBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.root)
        setPopupGravity(Gravity.BOTTOM)
    }

// ================================================================================================== 事件

    private fun onConfirmClick(view: View) {
        confirm()
    }

    private fun onManageClick(view: View) {
        refreshManageButton()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

// ================================================================================================== 方法

    private fun refreshManageButton() {
        // Refreshes the media list first, then reads the library's edit mode, so the icon matches
        // the state after the refresh.
        binding.userImgLibView.refreshMediaList()
        binding.manageButton.setImageResource(
            if (binding.userImgLibView.isEditMode())
                R.mipmap.ic_activity_dual_face_selecting_btn_manage_finish
            else
                R.mipmap.ic_activity_dual_face_selecting_btn_manage
        )
    }

    /**
     * 初始化图库
     */
    private fun initImgLib() {
        binding.userImgLibView.let {
            // Gives the library the target bundle view and the activity; runs from onViewCreated
            // after the material is bound.
            it.bindTargetBundleView(binding.targetBundleView)
            it.setActivity(activity)
        }
    }


    public override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    public override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        binding.closeButton.setOnClickListener { onCloseClick(it) }

        binding.manageButton.setOnClickListener { onManageClick(it) }

        binding.confirmButton.setOnClickListener { onConfirmClick(it) }

        binding.targetBundleView.bindMaterial(material) // 绑捆绑形象

        initImgLib()
    }

    /** 确认选择并跳转到制作界面 */
    private fun confirm() {

        //判断权限
        if (!AppPreferences.isVip()) {
            // Non-VIP users only see the VIP dialog; the grant callback does nothing, so after
            // unlocking they must press confirm again.
            VipDialogHelper.showVipDialog(
                activity, VipViewCommon.Params(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    FunctionScene.DUAL_FACE_IMG,
                    null
                ),
                object : VipGrantCallback {
                    override fun onGranted() {}
                }
            )
            return
        }
        val images = arrayListOf<LocalMedia>()
        binding.userImgLibView.selectedMediaMap.let {

            //空赋值
            it[0]?.let { localMedia -> images.add(localMedia) } ?: images.add(LocalMedia())
            it[1]?.let { localMedia -> images.add(localMedia) } ?: images.add(LocalMedia())
        }
        // Blocks only when both slots lack a path; for example, slot 0 picked and slot 1 empty
        // counts 1 and proceeds.
        if (images.count { it.path.isNullOrEmpty() } > 1) {
            ToastUtils.showToast(StringDecoder.decode(""), context)
            return
        }

        DualFaceMakingActivity.start(activity, material, images)
    }

    companion object {
        /** 展示弹窗 */
        fun show(activity: Activity, material: MaterialBean) {
            // Builds a new popup on each call and shows it.
            DualFaceSelectingDialog(activity, material).showPopupWindow()
        }
    }

}
