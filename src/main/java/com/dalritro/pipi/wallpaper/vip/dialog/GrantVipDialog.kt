/*
 * Shows a full-screen VIP purchase popup that plays a background video, lists VIP products in a
 * horizontal list, lets the user pick WeChat or Alipay, and starts a payment for the chosen
 * product. Products arrive asynchronously from PayManager, and the loaded list decides which pay
 * types are supported and which one is preselected. Choosing a product or a pay type both lead to
 * updateProductInfo, which records the chosen goods id and shows its description. A successful
 * payment sets viewState to GRANT_SUCCESS before dismissing, whether it is reported through the
 * PayViewHelper listener or through the payment callback. onDismiss then reads that state to
 * decide whether the caller's callback gets onGranted or close.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.PayFailScene
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.adapter.VipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import kotlinx.android.synthetic.main.dialog_grant_vip_full.view.*
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.ExecutableTask
import unnamed.FunctionSceneHelper
import unnamed.GrantVipDialogState
import unnamed.PayCallback
import unnamed.PaySuccessListener
import unnamed.PayTypeSelector
import com.lxj.xpopup.XPopup
import unnamed.PushMessageDispatcher
import unnamed.StringDecoder
import unnamed.VipGrantCallback
import unnamed.VipPayment

/**
 * 开通会员全屏弹窗
 */
class GrantVipDialog private constructor(var mActivity: Activity,
                                         var params: VipViewCommon.Params,
                                         private var resultCallback: VipGrantCallback) : BaseFullScreenPopupView(mActivity), ExecutableTask {

    /**
     * The constructor is private, so this is the only way to build the dialog: it wraps a new
     * instance in an XPopup builder for the given activity and shows it.
     */
    companion object DialogLauncher {
        fun show(activity: Activity,
                 params: VipViewCommon.Params,
                 callback: VipGrantCallback) {
            XPopup.Builder(activity).asCustom(GrantVipDialog(activity,params,callback)).show()
        }
    }

    /**
     * Given a success listener in initData, handed to every VipPayment in payProduct, and released
     * in onDismiss.
     */
    private val payViewHelper = PayViewHelper(mActivity)
    /**
     * Holds the current pay type; click tracking and payProduct both read currentPayType from
     * here.
     */
    private val payTypeHelper = PayTypeSelector()
    private var productAdapter = VipProductAdapter()
    private var videoPlayer = MyVideoPlayer(mActivity)
    /**
     * Decides which caller callback fires on dismiss; it stays COMMON unless a payment succeeds.
     */
    private var viewState = VipViewCommon.ViewState.COMMON
    //场景名称
    private var sceneName = ""

    private fun getBgVideoResId(): Int {
        return params.bgVideoResId
    }

    /**
     * onDismiss also releases this same player.
     */
    fun releasePlayer() {
        videoPlayer.release()
    }

    /**
     * Runs agreeCallback only once the agreement checkbox is ticked. If the box is not ticked, a
     * confirmation dialog is shown, and agreeing ticks the box first, so later purchase taps skip
     * that dialog.
     */
    private fun checkProxy(agreeCallback: () -> Unit) {
        if(findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            agreeCallback.invoke()
        }else {
            //没有同意协议，弹出对话框
            MakeSureAgree4PayDialog.show(mActivity) {
                //同意后
                findViewById<CheckBox>(R.id.cbAgree).isChecked = true
                agreeCallback.invoke()
            }
        }
    }

    /**
     * Clears the shown flag that onShow set in GrantVipDialogState.
     */
    override fun onDestroy() {
        super.onDestroy()
        GrantVipDialogState.markDismissed()
    }

    override fun initEvent() {
        imgBack.setOnClickListener {
            EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(
                visitPage = StringDecoder.decode(""),
                visitClick = StringDecoder.decode(""),
                pageId = StringDecoder.decode(""),
                clickId = StringDecoder.decode(""),
                gender = AppPreferences.getGender().code,
                sceneName = sceneName,
                ext1 = params.bean?.extName ?: "",
                checkboxType = FunctionSceneHelper.dualFaceFlag(params.functionScene)
            ))
            // When no payment has succeeded, viewState is still COMMON, so this dismissal ends in
            // resultCallback.close() from onDismiss.
            dismiss()
        }
        // The whole list is refreshed at the end so that both the previously selected item and the
        // newly selected one redraw.
        productAdapter.setOnItemClickListener { adapter, view, position ->
            productAdapter.selectedPosition = position
            //选中某个后，更新UI
            val list = productAdapter.data
            // Guards against a position past the current data, for example position 3 on a list of
            // 3 items, where list[position] would throw.
            if(position < list.size) {
                val item = list[position]
                updateProductInfo(item)
            }
            productAdapter.notifyDataSetChanged()
        }
        rlGrantVip.setOnClickListener {
            //点击时间的控制,这里可以防止多次点击去授权
            if (!DebouncingUtils.isValid(rlGrantVip, 1000)) {
                return@setOnClickListener
            }
            var vipProductBean: VipProductBean? = null
            val list = productAdapter.data
            // With an empty list, for example before products load, selectedPosition 0 fails 0 <
            // 0, no product is picked and the tap does nothing.
            if(productAdapter.selectedPosition < list.size) {
                vipProductBean = list[productAdapter.selectedPosition]
            }
            if(vipProductBean == null) {
                return@setOnClickListener
            }
            // The purchase tap is tracked before the agreement check, so it is recorded even if
            // the user then declines the agreement.
            EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(
                visitPage = StringDecoder.decode(""),
                visitClick = StringDecoder.decode(""),
                pageId = StringDecoder.decode(""),
                clickId = StringDecoder.decode(""),
                gender = AppPreferences.getGender().code,
                executionPlanId = params.bean?.execId ?: "",
                sceneName = sceneName,
                gameType = payTypeHelper.currentPayType.des,
                ext1 = params.bean?.extName ?: "",
                goods = vipProductBean?.showGoodsName ?: "",
                checkboxType = FunctionSceneHelper.dualFaceFlag(params.functionScene),
            ))
            // payProduct runs only after agreement, either straight away or later from the
            // confirmation dialog's callback.
            checkProxy {
                payProduct(vipProductBean!!)
            }
        }
        // Joins decoded pieces around the app's localized description and passes the result, with
        // the activity, to PushMessageDispatcher.
        tvAgreement.setOnClickListener {
            val description = StringDecoder.decode("")
            PushMessageDispatcher.dispatchPayload(mActivity, StringDecoder.decode("") + AppPreferences.localizedDescription +
                    StringDecoder.decode("") + description + StringDecoder.decode(""))
        }
        // Same pattern as the agreement link, built around the localized name instead.
        tvAutoRenewAgreement.setOnClickListener {
            val name = StringDecoder.decode("")
            PushMessageDispatcher.dispatchPayload(mActivity, StringDecoder.decode("") + AppPreferences.localizedName +
                    StringDecoder.decode("") + name + StringDecoder.decode(""))
        }
    }

    override fun initData() {
        // Posting with zero delay runs the swap from cover to player on a later pass of the UI
        // thread's message queue rather than inside this call.
        flCover.postDelayed({
            flCover.visibility = View.GONE
            playerView.visibility = View.VISIBLE
            // The local file is played only when params gives no raw video id; a nonzero id is
            // already played from initView.
            if (getBgVideoResId() == 0) videoPlayer.playLocalFile(mActivity, playerView)
        },0)
        // Success reported through the helper takes the same path as the PayCallback in
        // payProduct: set GRANT_SUCCESS, then dismiss, so onDismiss calls onGranted.
        payViewHelper.listener = (object : PaySuccessListener {
            override fun onSuccess() {
                //刷新界面为展示成功的界面
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }
        })
    }

    override fun postData() {
        //获取会员商品
        PayManager.getProductList { data ->
            productAdapter.setProductList(data)
            // The adapter is filled first because both pay-type support and the default choice are
            // read from the loaded products.
            payTypeHelper.updateSupport(productAdapter.hasWxProducts(),productAdapter.hasAliProducts())
            // Alipay is preferred when both channels have products; if neither does, no type is
            // selected here.
            if(productAdapter.hasAliProducts()) {
                payTypeHelper.select(PayType.ALI)
            }else if(productAdapter.hasWxProducts()) {
                payTypeHelper.select(PayType.WX)
            }
        }
    }

    override fun initView() {
        val startAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.scale_anim)
        //展示动画
        rlGrantVip.startAnimation(startAnimation)
        //启动播放器
        if (getBgVideoResId() != 0) videoPlayer.playRawResource(playerView, getBgVideoResId())
        //横向商品列表
        vipList.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        vipList.adapter = productAdapter
        //更换支付类型
        payTypeHelper.bind(llWxPay, llAliPay, object : PayTypeSelector.OnPayTypeChangeListener {
            // On a pay-type change, the adapter is given the new channel, the two selection images
            // are swapped, and the description is refreshed for whatever product now sits at
            // selectedPosition.
            override fun onPayTypeChange(type: PayType) {
                productAdapter.selectChannel(type)
                if(type == PayType.WX) {
                    imgPayWx.setImageResource(R.mipmap.ic_pay_type_select)
                    imgPayAli.setImageResource(R.mipmap.ic_pay_type_unselect)
                }else if(type == PayType.ALI) {
                    imgPayWx.setImageResource(R.mipmap.ic_pay_type_unselect)
                    imgPayAli.setImageResource(R.mipmap.ic_pay_type_select)
                }
                val index = productAdapter.selectedPosition
                // The lookup is wrapped because data[index] throws when selectedPosition is past
                // the data, for example index 0 before any product has loaded; the error is only
                // printed.
                try {
                    val data = productAdapter.data
                    val bean = data[index]
                    updateProductInfo(bean)
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onDismiss() {
        super.onDismiss()
        // COMMON means no payment succeeded, so the caller gets close(); GRANT_SUCCESS gives
        // onGranted(); any other state calls neither.
        when(viewState) {
            VipViewCommon.ViewState.COMMON -> {
                resultCallback.close()
            }
            VipViewCommon.ViewState.GRANT_SUCCESS -> {
                resultCallback.onGranted()
            }else -> {

            }
        }
        // The player and the pay helper are released on every dismissal, whatever the state.
        videoPlayer.release()
        payViewHelper.release()
    }

    override fun onShow() {
        super.onShow()
        // Marks the dialog as shown and raises its show count before tracking the impression;
        // onDestroy clears the shown flag again.
        GrantVipDialogState.markShown()
        GrantVipDialogState.increaseShowCount()
        EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(
            visitPage = StringDecoder.decode(""),
            visitClick = StringDecoder.decode(""),
            clickId = StringDecoder.decode(""),
            gender = AppPreferences.getGender().code,
            executionPlanId = params.bean?.execId ?: "",
            sceneName = sceneName,
            ext1 = params.bean?.extName ?: "",
            checkboxType = FunctionSceneHelper.dualFaceFlag(params.functionScene),
        ))
    }

    override fun onCreate() {
        super.onCreate()
        //1.初始化 sceneName
        sceneName = when(params.grantScene) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> {
                StringDecoder.decode("")
            }
            VipViewCommon.GrantScene.OTHER_LAUNCH -> {
                StringDecoder.decode("")
            }
            VipViewCommon.GrantScene.HOME_ENTRY -> {
                StringDecoder.decode("")
            }
            VipViewCommon.GrantScene.MINE_ENTRY -> {
                StringDecoder.decode("")
            }
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> {
                StringDecoder.decode("")
            }
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {
                when(params.functionScene) {
                    FunctionScene.IMG_FACE_CHANGE -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.VIDEO_FACE_CHANGE -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.AGE_CHANGE_OLD -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.AGE_CHANGE_YOUNG -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.PORTRAIT_DRIVER -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.HAIR_CHANGE -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.IMG_TO_VIDEO -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.DUAL_FACE_IMG -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.VIP_MAKE_FREE_TRIAL -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.LAST_NAME_AVATAR -> {
                        StringDecoder.decode("")
                    }else -> {
                        ""
                    }
                }
            }else -> {
                ""
            }
        }
        //2.执行
        execute()
    }

    /**
     * Stores the chosen goods id on the adapter and shows the product's extended description text.
     */
    private fun updateProductInfo(bean: VipProductBean) {
        productAdapter.selectedGoodsId = bean.showGoodsId
        val product = bean.goodsExtDoc
        // A null description and an empty one are treated alike; INVISIBLE rather than GONE keeps
        // the text's space in the layout.
        if(!TextUtils.isEmpty(product)) {
            tvProductDes.visibility = View.VISIBLE
            tvProductDes.text = product
        }else {
            tvProductDes.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds a VipPayment for the chosen product and the current pay type and passes it to
     * PayManager. The payment carries the scene name, the params bean, the shared PayViewHelper
     * and the dual-face flag.
     */
    private fun payProduct(bean: VipProductBean) {
        PayManager.payBy(VipPayment(mActivity,bean,payTypeHelper.currentPayType).apply {
            subtitle = sceneName
            this.bean = params.bean
            helper = payViewHelper
            position = FunctionSceneHelper.dualFaceFlag(params.functionScene)
            callback = (object : PayCallback {
                // Same success path as the helper listener in initData: GRANT_SUCCESS, then
                // dismiss.
                override fun onSuccess() {
                    //刷新界面为展示成功的界面
                    viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                    dismiss()
                }

                override fun onFail(scene: PayFailScene) {

                }
            })
        })
    }

    /**
     * The views used throughout, such as rlGrantVip and vipList, come from this layout through the
     * synthetic import.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_grant_vip_full
    }
}
