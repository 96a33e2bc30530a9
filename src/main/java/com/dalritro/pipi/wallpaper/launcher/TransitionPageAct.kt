/*
 * Page shown before the main screen that counts down a configurable number of seconds, then loads
 * and shows an ad and opens MainActivity. initView records whether a stored date was absent, saves
 * today's date, starts the timer and preloads the same ad tag. The timer finishing or a tap on the
 * continue area both lead to loadAndShowAd, whose callbacks route to navigateToMain. Each step
 * sends an EventTracker4 event labelled with pageSource. Companion helpers let callers check
 * whether the stored date matches today.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AdCallbackAdapter
import unnamed.AdManager2
import unnamed.AdPresenter
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.StringDecoder

class TransitionPageAct : BaseActivity() {

    /**
     * Set once in initView and read on every pageSource access.
     */
    private var isFirstLaunch = false

    /**
     * Recomputed on each read, so events tracked after initView carry the label chosen by
     * isFirstLaunch.
     */
    private val pageSource: String
        get() = if (isFirstLaunch) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }

    /**
     * The loaded, failed and closed callbacks each call navigateToMain; a show failure is tracked
     * with pageSource and hides the loading indicator.
     */
    private fun loadAndShowAd() {
        AdManager2.showLoading()
        val builder = AdPresenter.AdPresenterBuilder(AdTag.AD_44009)
        builder.withForceLoad().withTimeout()
            .withListener(object : AdCallbackAdapter() {
                override fun onAdLoaded(adPresenter: AdPresenter) {
                    super.onAdLoaded(adPresenter)
                    navigateToMain()
                }

                override fun onAdFailed(adPresenter: AdPresenter) {
                    super.onAdFailed(adPresenter)
                    AdManager2.hideLoading()
                    navigateToMain()
                }

                override fun onAdShown(adPresenter: AdPresenter) {
                    super.onAdShown(adPresenter)
                }

                override fun onAdClosed(adPresenter: AdPresenter) {
                    super.onAdClosed(adPresenter)
                    AdManager2.hideLoading()
                    navigateToMain()
                }

                override fun onAdShowFailed(adPresenter: AdPresenter) {
                    super.onAdShowFailed(adPresenter)
                    EventTracker4.track(
                        StringDecoder.decode(""), EventTracker4.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            pageSource = pageSource
                        )
                    )
                    AdManager2.hideLoading()
                }
            }).build().loadAd(this)
    }

    /**
     * Duration is read when the activity instance is built: with no config it is 5 × 1000 = 5000
     * ms, ticking every 1000 ms.
     */
    private val countDownTimer = object : CountDownTimer((AppPreferences.appConfig?.timeForAdTransitionPage ?: 5) * 1000L, 1000L) {

        override fun onTick(millisUntilFinished: Long) {
            // Rounds up so the label never shows 0 while time remains: 4980 ms gives 4.98, then 5.
            val seconds = Math.ceil(millisUntilFinished.toDouble() / 1000).toInt()
            findViewById<TextView>(R.id.tvCountTime).text = seconds.toString() + StringDecoder.decode("")

        }

        // Hides the countdown label before the ad load starts, since the timer has no more ticks.
        override fun onFinish() {
            EventTracker4.track(
                StringDecoder.decode(""), EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pageSource = pageSource
                )
            )
            findViewById<TextView>(R.id.tvCountTime).visibility = View.GONE
            loadAndShowAd()
        }
    }

    private fun navigateToMain() {
        EventTracker4.track(
            StringDecoder.decode(""), EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageSource = pageSource
            )
        )
        MainActivity.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending onFinish from starting an ad load after the activity is gone.
        countDownTimer.cancel()
    }

    override fun onStart() {
        super.onStart()
        EventTracker4.track(
            StringDecoder.decode(""), EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageSource = pageSource,
                showWay = StringDecoder.decode("")
            )
        )
    }

    override fun initObservers() {
        super.initObservers()
        findViewById<ConstraintLayout>(R.id.clContinue).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""), EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pageSource = pageSource
                )
            )
            // Cancelling keeps onFinish from firing later and calling loadAndShowAd a second time.
            countDownTimer.cancel()
            loadAndShowAd()
        }
    }
    override fun initView() {
        super.initView()
        // Evaluated before the put below, so the check reads preferences as they were before this
        // visit writes today's date.
        isFirstLaunch = checkFirstLaunch()
        SPUtils.getInstance().put(prefKey, getTodayDate())
        // Counting starts only after the date is saved and the flag is set, so every tick and
        // onFinish event uses the final pageSource.
        countDownTimer.start()
        // 预加载
        AdPresenter.AdPresenterBuilder(AdTag.AD_44009).build().loadAd(this)
    }

    companion object {
        private val prefKey = StringDecoder.decode("")

        fun start(context: Context) {
            val intent = Intent(context, TransitionPageAct::class.java)
            context.startActivity(intent)
        }

        /**
         * True only when a non-empty stored string equals today's formatted date; a missing or
         * empty value gives false.
         */
        fun isShownToday() : Boolean {
            val date = SPUtils.getInstance().getString(StringDecoder.decode(""))
            if (TextUtils.isEmpty(date)) {
                return false
            }
            if (date == getTodayDate()) {
                return true
            }
            return false
        }

        /**
         * True when the stored string is empty or missing.
         */
        private fun checkFirstLaunch() : Boolean {
            val date = SPUtils.getInstance().getString(StringDecoder.decode(""))
            return if (TextUtils.isEmpty(date)) {
                true
            } else {
                false
            }
        }

        /**
         * Builds a new formatter on each call with the decoded pattern and Locale.CHINA, so the
         * result always follows the current system clock.
         */
        fun getTodayDate() : String {
            val sdf = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
            return sdf.format(Date())
        }
    }

    override fun getLayoutId() : Int {
        return R.layout.act_transition_page
    }
}
