/*
 * Shows the About screen and wires its rows to actions. initListeners fills the title, the version
 * label and the app name. initObservers makes the back row finish the activity. The disclaimer row
 * builds a payload from decoded pieces around AppPreferences.localizedSubtitle and hands it to
 * PushMessageDispatcher. The user agreement and policy rows pass this activity to the two
 * AppInfoReporter calls.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.AppInfoReporter
import unnamed.AppPreferences
import unnamed.PushMessageDispatcher
import unnamed.StringDecoder

class AboutAct : BaseActivity() {

    companion object {
        /**
         * From a non-Activity context, Android requires FLAG_ACTIVITY_NEW_TASK for this call, and
         * this method does not add it.
         */
        fun start(context: Context) {
            val intent = Intent(context, AboutAct::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_about

    override fun initListeners() {
        super.initListeners()

        findViewById<TextView>(R.id.tvTitle).setText(StringDecoder.decode(""))
        // The label is a decoded prefix followed directly by the app's version name.
        findViewById<TextView>(R.id.tvAboutVersion).setText(StringDecoder.decode("") + AppUtils.getAppVersionName())
        findViewById<TextView>(R.id.tvAboutName).setText(getString(R.string.app_name))
    }

    override fun initObservers() {
        super.initObservers()

        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener {
            val middlePart = StringDecoder.decode("")
            val currentCategory = AppPreferences.localizedSubtitle
            // Joins its parts in this order: decoded, category, decoded, middlePart, decoded.
            PushMessageDispatcher.dispatchPayload(
                this@AboutAct,
                StringDecoder.decode("") + currentCategory + StringDecoder.decode("") + middlePart + StringDecoder.decode("")
            )
        }

        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener {
            AppInfoReporter.reportFullInfo(this@AboutAct)
        }

        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener {
            AppInfoReporter.reportSessionInfo(this@AboutAct)
        }
    }
}
