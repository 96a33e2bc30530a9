/*
 * Hosts a face-change screen: it picks a title image by scene, shows a VIP badge only to non-VIP
 * users and embeds a HomeFragment for that scene in flContainer. EventBus registration in initOnce
 * is paired with unregistration in onDestroy, and each DevicesLoginMessage received in between
 * rechecks VIP status.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.view.View

import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment

import kotlinx.android.synthetic.main.fragment_change_face.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppPreferences
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.VipDialogHelper
import unnamed.VipGrantCallback
import com.bumptech.glide.Glide

class ChangeFaceFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_change_face
    }

    /**
     * Defaults to VIDEO_FACE_CHANGE when no scene is set, and initViews reads it for both the
     * title and the child HomeFragment.
     */
    private var functionScene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE

    /**
     * Returns this so it can be chained after construction, and it must run before initViews for
     * the scene to take effect.
     */
    fun setFunctionScene(scene: FunctionScene): ChangeFaceFragment {
        functionScene = scene
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it changes view visibility, and it ignores the message and
     * rereads VIP status from AppPreferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onVipStateChange(message: DevicesLoginMessage) {
        if (AppPreferences.isVip()) {
            imgGrantVip.visibility = View.GONE
        } else {
            imgGrantVip.visibility = View.VISIBLE
        }
    }

    override fun initListeners() {
        super.initListeners()
        imgGrantVip.setOnClickListener {
            VipDialogHelper.showVipDialog(requireActivity(), VipViewCommon.Params(VipViewCommon.GrantScene.HOME_ENTRY), object : VipGrantCallback {})
        }
    }

    override fun initOnce() {
        super.initOnce()
        EventBus.getDefault().register(this)
    }

    override fun initViews() {
        super.initViews()
        // Only IMG_FACE_CHANGE gets the image title, and any other scene, including the default,
        // shows the video title.
        imgTag.setImageResource(
            if (functionScene == FunctionScene.IMG_FACE_CHANGE)
                R.mipmap.img_text_img_change_face_title
            else
                R.mipmap.img_text_video_change_face_title)
        imgGrantVip.visibility = if (AppPreferences.isVip()) View.GONE else View.VISIBLE
        Glide.with(this)
            .asGif()
            .load(R.mipmap.img_home_tab_vip_tag)
            .into(imgGrantVip)
        // Replace rather than add, so a repeated initViews swaps in a fresh HomeFragment instead
        // of stacking one.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.flContainer,
                HomeFragment().setScene(functionScene)
            )
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
