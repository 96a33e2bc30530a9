package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.util.EncodeUtils
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.MakeSureAgree4PayDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog
import com.lxj.xpopup.core.BasePopupView
import com.talratra.guang.pack.activity.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import unnamed.AppPreferences
import unnamed.SdkInitializer
import unnamed.VipDialogHelper
import unnamed.VipGrantCallback
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import unnamed.startAsAppServer
import unnamed.stopAsAppServer

/**
 * VIP purchase: the entry opens GrantVipDialog with the server's products; paying needs the
 * agreement; the SDK's purchase service (PurchaseRepository) has the server make the order and pays
 * it in WeChat, which is not installed here: the purchase answers unpaid, PayFailedDialog shows and
 * the user stays free.
 * Every VIP entry opens the dialog through the shared VipDialogHelper.showVipDialog (MainFragment's badge, MineFragment's
 * card, the unlock flows of MaterialUnlockHandler, FirstMakeGuide4VideoFaceChangeAct and MakingAct, LastNameAvatarEditActivity,
 * I2VMakingActivity, DualFaceSelectingDialog, ChangeFaceFragment's badge), so the tests open it with that call and the mine
 * card's params. The entries' screens stop on hidden strings before a tap: MineFragment's photo list reads the saved
 * photos under a hidden default ("" read as null, SpecialEffectsModuleHelper.getMyFacePictures), MainFragment parses a
 * hidden tab colour, the I2V and last-name avatar pages inflate through a hidden method name (BaseNatureActivity).
 */
@RunWith(RobolectricTestRunner::class)
class GrantVipDialogTest {
    private val server = MockWebServer()
    private val requests = AtomicInteger()
    private val paths = CopyOnWriteArrayList<String>()
    private var granted = false
    private lateinit var controller: ActivityController<AppCompatActivity>
    private lateinit var act: AppCompatActivity

    /** a WeChat product bought through the purchase service */
    private val appProduct = """{"showGoodsId":"year","showGoodsName":"Year","showAmount":"98","signType":2,"commodityProperty":"sub","payChannel":[{"channelCode":1}]}"""
    /** a product bought in-app (its order is checked with the server when the user comes back) */
    private val innerProduct = """{"showGoodsId":"month","showGoodsName":"Month","showAmount":"18","signType":1,"commodityProperty":"","payChannel":[{"channelCode":1}]}"""

    private fun serve(products: String) {
        // the answer's keys are hidden strings ("" here): the body sits under the code key, which reads as success.
        // The order's id, sign text and time all stand under "" too: an empty order gives no WeChat pay parameters.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths += request.path
                val data: Any = when {
                    request.path!!.startsWith("/pay/create_order") -> ""
                    requests.getAndIncrement() == 0 -> JSONArray(products)
                    else -> JSONObject()
                }
                return MockResponse().setBody(EncodeUtils.aEn3(JSONObject().put("", data).toString()))
            }
        }
    }

    @Before
    fun setUp() {
        server.startAsAppServer()
        SPUtils.getInstance().clear(true)
        // the launcher's SDK start, which comes before any VIP entry
        SdkInitializer.enableSdk()
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        act = controller.get()
    }

    @After
    fun tearDown() {
        server.stopAsAppServer()
    }

    private fun popups(): List<BasePopupView> {
        val decor = act.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>()
    }

    private inline fun <reified T> popup(): T? = popups().filterIsInstance<T>().lastOrNull()

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }

    /** opens the dialog from the mine entry, waits for the products and picks the first one and WeChat */
    private fun openAndChoose(): GrantVipDialog {
        VipDialogHelper.showVipDialog(act, VipViewCommon.Params(VipViewCommon.GrantScene.MINE_ENTRY), object : VipGrantCallback {
            override fun onGranted() { granted = true }
        })
        val dialog = popup<GrantVipDialog>()!!
        val list = dialog.findViewById<RecyclerView>(R.id.vipList)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        dialog.findViewById<View>(R.id.llWxPay).performClick()
        list.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        return dialog
    }

    @Test
    fun theEntryShowsTheServersProducts() {
        serve("[$appProduct,$innerProduct]")

        val dialog = openAndChoose()

        val list = dialog.findViewById<RecyclerView>(R.id.vipList)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Year", list.getChildAt(0).findViewById<TextView>(R.id.tvTime).text.toString())
        assertEquals("POST", server.takeRequest().method)
    }

    @Test
    fun payingWithoutTheAgreementAsksForIt() {
        serve("[$appProduct]")
        val dialog = openAndChoose()

        dialog.findViewById<View>(R.id.rlGrantVip).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(popups().last() is MakeSureAgree4PayDialog)
        assertFalse(dialog.findViewById<CheckBox>(R.id.cbAgree).isChecked)
        assertEquals(1, requests.get()) // only the products: nothing was paid
    }

    @Test
    fun anUnpaidAnswerEndsInPayFailedAndTheUserStaysFree() {
        serve("[$appProduct]")
        val dialog = openAndChoose()
        dialog.findViewById<View>(R.id.rlGrantVip).performClick()
        ShadowLooper.idleMainLooper()

        popup<MakeSureAgree4PayDialog>()!!.findViewById<TextView>(R.id.tvAgree).performClick()
        waitUntil { popup<PayFailedDialog>() != null }

        assertTrue(paths.any { it.startsWith("/pay/create_order") })
        assertTrue(dialog.findViewById<CheckBox>(R.id.cbAgree).isChecked)
        assertTrue(popups().last() is PayFailedDialog)
        assertFalse(AppPreferences.isVip())
        assertFalse(granted)

        // WeChat's pay success handed to the app's handler: WxLoginPayManager.java:108 asks whether WeChat is
        // installed under a hidden package name (""), so the pay was refused before it waited for WeChat's answer,
        // the answer pays nothing and no order is checked with the server. The test stops there.
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        controller.pause().stop().restart().start().resume()
        ShadowLooper.idleMainLooper()

        assertEquals(null, popup<PaySuccessfulDialog>())
        assertFalse(AppPreferences.isVip())
        assertFalse(granted)
    }
}
