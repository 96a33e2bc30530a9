/*
 * Runs a profile-style screen. Its click targets go to companion handlers that log a tracking
 * event and open other screens. It also shows VIP status text, toggles an edit mode on the picture
 * list and shows an unread-message dot. The EventBus registration in onViewCreated and the
 * unregistration in onDestroyView bracket the two subscriber methods, so they only refresh VIP
 * text and the list while a view exists. The selected state of the edit label holds the edit mode,
 * and both the label text and the list mode are derived from it.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.AppUtils
import com.noober.background.view.BLView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppInfoReporter
import unnamed.AppPreferences
import unnamed.AppSdk
import unnamed.EventTracker4
import unnamed.MinePictureChangeMessage
import unnamed.StringDecoder
import unnamed.VipDialogHelper
import unnamed.VipGrantCallback

class MineFragment : BaseFragment() {

    companion object {
        /**
         * Takes the fragment explicitly and reads views through requireView, so it must only run
         * while the view is attached.
         */
        private fun onEditClick(fragment: MineFragment, view: View) {
            // isSelected is still false here when entering edit mode, because toggleEditMode flips
            // it afterwards, so the event is only tracked on entry and not on exit.
            if (!fragment.requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) {
                fragment.sendEvent(StringDecoder.decode(""))
            }
            fragment.toggleEditMode()
        }

        private fun onAboutClick(fragment: MineFragment, view: View) {
            fragment.sendEvent(StringDecoder.decode(""))
            // The event is sent before the context check, so it is tracked even when the fragment
            // is detached and no screen opens.
            val context = fragment.context ?: return
            AboutAct.start(context)
        }

        private fun onGrantVipClick(fragment: MineFragment, view: View) {
            VipDialogHelper.showVipDialog(
                fragment.requireActivity(),
                VipViewCommon.Params(VipViewCommon.GrantScene.MINE_ENTRY),
                object : VipGrantCallback {}
            )
        }

        private fun onSettingClick(fragment: MineFragment, view: View) {
            fragment.sendEvent(StringDecoder.decode(""))
            val context = fragment.context ?: return
            AppInfoReporter.reportInfo(context)
        }

        private fun onStyleClick(fragment: MineFragment, view: View) {
            fragment.sendEvent(StringDecoder.decode(""))
            val context = fragment.context ?: return
            MineStyleAct.start(context)
        }

        private fun onWorkClick(fragment: MineFragment, view: View) {
            fragment.sendEvent(StringDecoder.decode(""))
            val context = fragment.context ?: return
            MineWorkAct.start(context)
        }

        private fun onMessageBadge(fragment: MineFragment, hasUnread: Boolean?) {
            // A null flag counts as no unread messages and hides the dot.
            fragment.requireView().findViewById<BLView>(R.id.viewHasMessage)
                .visibility = if (hasUnread ?: false) View.VISIBLE else View.GONE
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_mine

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register in onViewCreated. Without it, a later event would reach
        // requireView on a fragment whose view is gone and throw.
        EventBus.getDefault().unregister(this)
    }

    private fun refreshVipView() {
        // Both branches set both labels, so switching from VIP to non-VIP replaces any stale text.
        // The VIP description falls back to a fixed string when there is no stored user info or
        // vipDate.
        if (AppPreferences.isVip()) {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text = StringDecoder.decode("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text =
                AppPreferences.getStoredUserInfo()?.vipDate ?: StringDecoder.decode("")
        } else {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text = StringDecoder.decode("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text = StringDecoder.decode("")
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Tracks the screen each time it is shown again after being hidden. Hiding it sends
        // nothing.
        if (!hidden) {
            sendEvent("", openDes = StringDecoder.decode(""))
        }
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<MinePictureListView>(R.id.minePicList).let {
            it.setConfig(MinePictureListView.ListConfig(
                MinePictureListView.SceneMode.MINE,
                FunctionScene.UNKNOWN,
            ))
        }
        requireView().findViewById<TextView>(R.id.tv_vip_card_title).let {
            // Locale.CHINA fixes the formatting rules regardless of the device locale. The app
            // name fills the format argument.
            it.text = String.format(Locale.CHINA, StringDecoder.decode(""), AppUtils.getAppName())
        }
        refreshVipView()
        observeMessage()
    }


    private fun observeMessage() {
        // If no message service is available, no badge updates arrive and tapping the icon does
        // nothing.
        AppSdk.getMessageService()?.observeUnread {
            onMessageBadge(this, it)
        }
        requireView().findViewById<ImageView>(R.id.ivMessage).setThrottledClickListener {
            AppSdk.getMessageService()?.openMessageCenter(requireContext())
        }
    }

    override fun initListeners() {
        super.initListeners()

        requireView().findViewById<ConstraintLayout>(R.id.clMineWork).setOnClickListener {
            onWorkClick(this, it)
        }

        requireView().findViewById<ConstraintLayout>(R.id.clMineStyle).setOnClickListener {
            onStyleClick(this, it)
        }

        requireView().findViewById<ConstraintLayout>(R.id.clAbout).setOnClickListener {
            onAboutClick(this, it)
        }

        requireView().findViewById<ConstraintLayout>(R.id.clSetting).setOnClickListener {
            onSettingClick(this, it)
        }

        requireView().findViewById<TextView>(R.id.tvMineEdit).setOnClickListener {
            onEditClick(this, it)
        }

        requireView().findViewById<ConstraintLayout>(R.id.clGrantVip).setOnClickListener {
            onGrantVipClick(this, it)
        }
    }

    private fun toggleEditMode() {
        // Flips the state first and then derives the label and the list mode from the new value,
        // so the two always agree. Two calls return to the starting state.
        requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected =
            !requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected
        requireView().findViewById<TextView>(R.id.tvMineEdit).text =
            StringDecoder.decode(
                if (requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) ""
                else ""
            )
        val isSelected = requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected
        requireView().findViewById<MinePictureListView>(R.id.minePicList)
            .setEditMode(isSelected)
    }

    /**
     * Subscribers run on the main thread because they touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        refreshVipView()
    }

    private fun sendEvent(
        openSource: String,
        subPage: String = StringDecoder.decode(""),
        openDes: String = StringDecoder.decode("")
    ) {
        // openSource must always be given, while subPage and openDes fall back to their defaults.
        // For example, onHiddenChanged overrides only openDes.
        val eventModel = EventTracker4.buildEvent(
            StringDecoder.decode(""),
            subPage,
            openSource,
            openDes,
        )
        EventTracker4.track(StringDecoder.decode(""), eventModel)

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMinePictureListChange(msg: MinePictureChangeMessage) {
        // The list is refreshed before hasItems is checked, so the check sees the list after the
        // change.
        requireView().findViewById<MinePictureListView>(R.id.minePicList).refresh()
        // Only a deletion that leaves the list empty toggles edit mode. Other changes just refresh
        // the list.
        if (msg.isDelete() && !requireView().findViewById<MinePictureListView>(R.id.minePicList)
                .hasItems()
        ) {
            toggleEditMode()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers only once the view exists, because both subscribers read views through
        // requireView.
        EventBus.getDefault().register(this)
    }
}
