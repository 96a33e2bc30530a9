/*
 * Runs the VIP purchase flow as a single shared object: it fetches the product list, routes a
 * VipPayment to one of two purchase-service paths, and reacts to the results with tracking events,
 * dialogs and a device login request. payBy fires an init request, then sends a product with a
 * non-empty commodity property straight to launchPurchase and lets dispatchPay choose by signType
 * for the rest. The launchPurchase path treats the returned result as success directly, while the
 * inner-buy path hands the result to the payment's helper as a CheckTask, and checkOrderForAli
 * confirms a CheckTask's order with the server. The only shared state is the main-looper handler
 * that delays the login request, which release clears.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.talratra.guang.base.services.function.FunctionInnerBuy
import com.dalritro.pipi.wallpaper.vip.bean.CheckOrderBean
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog
import org.json.JSONObject
import unnamed.AppPreferences
import unnamed.AppSdk
import unnamed.ApiClient2
import unnamed.CommonCallback
import unnamed.EventTracker4
import unnamed.HttpJsonLoader
import unnamed.PayCallback
import unnamed.PayError
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.VipPayment

object PayManager {

    /**
     * The request body carries the isAliPayInstalled result. The list is parsed with Gson from one
     * string field of the response; a null response or a null parse calls fail, otherwise success
     * gets the list, even when it is empty.
     */
    fun getProductList(fail: () -> Unit = {}, success: (ArrayList<VipProductBean>) -> Unit = {}) {
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), isAliPayInstalled())
        }
        ApiClient2().getProductList(json, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val list: ArrayList<VipProductBean>? = json?.run {
                    GsonUtils.fromJson(optString(StringDecoder.decode("")), GsonUtils.getListType(VipProductBean::class.java))
                }
                if (list != null) success.invoke(list) else fail.invoke()
            }

            override fun onFailure(json: JSONObject?) {
                fail.invoke()
            }
        })
    }

    fun payBy(y: VipPayment) {
        Tag.logWithTag(StringDecoder.decode("") + y.payType.des)
        if (!canPay(y)) {
            return
        }
        // The init request's outcome is ignored, so payment never waits on it or fails because of
        // it.
        sendInitRequest()
        if (isEmptyCommodityProperty(y.product)) {
            dispatchPay(y)
        } else {
            launchPurchase(y)
        }
    }

    /**
     * Removes any login request still queued by execCommonPayTask; if called within a second of a
     * successful purchase, that refresh will not run.
     */
    fun release() {
        postLoginHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Created on first use and bound to the main looper; every message, whatever its code,
     * triggers requestDeviceLogin.
     */
    private val postLoginHandler: Handler by lazy {

        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                AppPreferences.requestDeviceLogin()
            }
        }
    }

    /**
     * Fire-and-forget: both callbacks are empty.
     */
    private fun sendInitRequest() {
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), 1)
        }
        ApiClient2().sendInitRequest(json, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(json: JSONObject?) {}
            override fun onFailure(json: JSONObject?) {}
        })
    }

    /**
     * Buys from the top activity rather than the payment's own activity. If getPurchaseService
     * returns null, nothing happens and no callback fires; results go to checkPayResult and errors
     * only to logPayError, not to the payment's PayCallback.
     */
    private fun payByInnerBuy(y: VipPayment) {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                state = StringDecoder.decode(""),
                genderCode = AppPreferences.getGender().code,
                execId = y.bean?.execId ?: "",
                source = y.subtitle,
                extName = y.bean?.extName ?: "",
                goodsName = y.product.showGoodsName ?: "",
                position = y.position
            )
        )
        AppSdk.getPurchaseService()?.purchaseFromTopActivity(createBuyParams(y), { payResult ->
            checkPayResult(y, payResult)
        }) { eh ->
            logPayError(eh)
        }
    }

    /**
     * signType 1 uses the inner-buy path whatever the pay type; signType 2 with ALI uses
     * launchPurchase; any other case, such as signType 2 with a different pay type, only shows a
     * toast.
     */
    private fun dispatchPay(y: VipPayment) {
        val bean = y.product
        when {
            bean.signType == 1 -> payByInnerBuy(y)
            bean.signType == 2 && y.payType == PayType.ALI -> payWithAli(y)
            else -> ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    private fun payWithAli(y: VipPayment) {
        launchPurchase(y)
    }

    private fun logPayError(eh: PayError) {
        Tag.logWithTag(StringDecoder.decode(""))
    }

    /**
     * Quantity is fixed at 1; the product id comes from resolveGoodsId.
     */
    private fun createBuyParams(y: VipPayment): FunctionInnerBuy.PayRequest {
        return FunctionInnerBuy.PayRequest().apply {
            setProductId(resolveGoodsId(y.product))
            setQuantity(1)
        }
    }

    /**
     * The enabled flag is read once here, so handlePayFailure acts on the value it had when this
     * launch began.
     */
    private fun launchPurchase(y: VipPayment) {
        val callback = y.callback
        val bean = y.product
        val act = y.activity
        val payType = y.payType
        val able = y.enabled
        val params = createBuyParams(y)
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                state = StringDecoder.decode(""),
                genderCode = AppPreferences.getGender().code,
                execId = y.bean?.execId ?: "",
                source = y.subtitle,
                payType = payType.des,
                extName = y.bean?.extName ?: "",
                goodsName = bean.showGoodsName ?: "",
                position = y.position
            )
        )
        // With a null purchase service, neither callback runs and the PayCallback is never told.
        AppSdk.getPurchaseService()?.startPurchase(act, payType.code, params, { payResult ->
            execCommonPayTask(y, callback, payResult)
        }) { eh ->
            handlePayFailure(able, y, callback, eh)
        }
    }

    /**
     * When able is true the failed dialog decides between reporting failure and one retry; when
     * false the error message is toasted and failure is reported at once.
     */
    private fun handlePayFailure(able: Boolean, y: VipPayment, callback: PayCallback?, eh: PayError) {
        if (able) {
            // 0: dialog closed, 1: retry once without showing the dialog again
            showPayFailedDialog(y) {
                when (it) {
                    0 -> {
                        callback?.onFail(PayFailScene.UNKNOWN)
                    }
                    1 -> {
                        // Clearing enabled before relaunching bounds the retries: the second
                        // launch captures false, so a second failure takes the toast branch.
                        // Example: enabled true, fail, confirm, fail again, giving one toast and
                        // onFail.
                        y.enabled = false
                        launchPurchase(y)
                    }
                }
            }
        } else {
            ToastUtils.showShort(StringDecoder.decode("") + eh.errorMessage)
            callback?.onFail(PayFailScene.UNKNOWN)
        }
    }

    /**
     * Without a helper the result is only logged and dropped.
     */
    private fun checkPayResult(y: VipPayment, result: FunctionInnerBuy.PayResult) {
        Tag.logWithTag(StringDecoder.decode("") + result.orderId)
        val helper = y.helper ?: return
        helper.setCheckTask(CheckTask(y, result))
    }

    /**
     * Example: a discountList with two entries yields the first entry's actualGoodsId; a null or
     * empty list falls back to showGoodsId.
     */
    private fun resolveGoodsId(bean: VipProductBean): String {
        val list = bean.discountList
        return if (list != null && list.size > 0) {
            list[0].actualGoodsId
        } else {
            bean.showGoodsId
        }
    }

    fun isAliPayInstalled(): Boolean {
        return AppUtils.isAppInstalled(StringDecoder.decode(""))
    }

    /**
     * An empty or null order id returns without calling the callback.
     */
    fun checkOrderForAli(activity: Activity, task: CheckTask, callback: CommonCallback<Int, Int>?) {
        val bean = task.payTask
        val orderNo = task.orderResult.orderId
        if (TextUtils.isEmpty(orderNo)) {
            return
        }
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), orderNo)
        }

        ApiClient2().checkOrder(json, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // onSuccess(0) fires as soon as the server answers, before the body is parsed, so
                // a caller can see 0 followed by 200 or by onFailure(0). If the parse yields null,
                // only the 0 arrives.
                callback?.onSuccess(0)
                json?.apply {
                    val checkOrderBean: CheckOrderBean? = GsonUtils.fromJson(optString(StringDecoder.decode("")), CheckOrderBean::class.java)
                    checkOrderBean?.let {
                        if (it.checkStatus) {
                            EventTracker4.track(
                                StringDecoder.decode(""),
                                EventTracker4.buildEvent(
                                    page = StringDecoder.decode(""),
                                    module = StringDecoder.decode(""),
                                    state = StringDecoder.decode(""),
                                    genderCode = AppPreferences.getGender().code,
                                    execId = bean.bean?.execId ?: "",
                                    source = bean.subtitle,
                                    extName = bean.bean?.extName ?: "",
                                    goodsName = bean.product.showGoodsName ?: "",
                                    position = bean.position
                                )
                            )
                            // onSuccess(200) runs only when the user closes the success dialog,
                            // while the login request below is sent immediately rather than
                            // through the delayed handler.
                            showPaySuccessDialog(bean) { callback?.onSuccess(200) }
                            AppPreferences.requestDeviceLogin()
                        } else {
                            callback?.onFailure(0)
                        }
                    }
                }
            }

            override fun onFailure(json: JSONObject?) {
                callback?.onFailure(0)
            }
        })
    }

    /**
     * The same test payBy uses to choose between launchPurchase and dispatchPay.
     */
    fun isEmptyCommodityProperty(bean: VipProductBean) = bean.commodityProperty == StringDecoder.decode("")

    /**
     * Treats the purchase service's result as final without a server order check.
     */
    private fun execCommonPayTask(y: VipPayment, callback: PayCallback?, result: FunctionInnerBuy.PayResult) {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                state = StringDecoder.decode(""),
                genderCode = AppPreferences.getGender().code,
                execId = y.bean?.execId ?: "",
                source = y.subtitle,
                payType = y.payType.des,
                extName = y.bean?.extName ?: "",
                goodsName = y.product.showGoodsName ?: "",
                position = y.position
            )
        )
        Tag.logWithTag(StringDecoder.decode("") + result.orderId)
        // Queues the login request 1000 ms later on the main looper; the message code is
        // irrelevant because handleMessage ignores it.
        postLoginHandler.sendEmptyMessageDelayed(4096, 1000)
        showPaySuccessDialog(y) { callback?.onSuccess() }
    }

    private fun canPay(y: VipPayment): Boolean {
        return true
    }

    /**
     * Back presses and outside touches cannot dismiss the dialog, so the callback runs only
     * through the dialog's own close action.
     */
    private fun showPaySuccessDialog(y: VipPayment, callback: () -> Unit) {
        XPopup.Builder(y.activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(PaySuccessfulDialog(y, object : PaySuccessfulDialog.Callback2 {
            override fun close() {
                callback.invoke()
            }
        })).show()
    }

    /**
     * Maps close to 0 and confirm to 1 for handlePayFailure; like the success dialog, it can only
     * be left through these actions.
     */
    private fun showPayFailedDialog(y: VipPayment, callback: (Int) -> Unit) {
        XPopup.Builder(y.activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(PayFailedDialog(y, object : PayFailedDialog.Callback2 {
            override fun close() {
                callback.invoke(0)
            }

            override fun onConfirm() {
                callback.invoke(1)
            }
        })).show()
    }

}
