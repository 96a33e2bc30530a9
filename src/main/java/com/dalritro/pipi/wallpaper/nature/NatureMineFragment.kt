/*
 * Wires the three rows of the profile screen to AppInfoReporter calls and shows the app code taken
 * from SdkKeys.
 */
package com.dalritro.pipi.wallpaper.nature

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.layout_fragment_mine_nature.*
import unnamed.AppInfoReporter
import unnamed.SdkKeys

class NatureMineFragment: BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine_nature
    }

    override fun initListeners() {
        super.initListeners()
        // Each handler reports only while the fragment is attached, since context is null
        // otherwise; agreement, privacy and setting call the full, session and plain reports.
        clAgreement.setOnClickListener {
            context?.let { it1 -> AppInfoReporter.reportFullInfo(it1) }
        }
        clPrivacy.setOnClickListener {
            context?.let { it1 -> AppInfoReporter.reportSessionInfo(it1) }
        }
        clSetting.setOnClickListener {
            context?.let { it1 -> AppInfoReporter.reportInfo(it1) }
        }

        // Set once during listener setup and not refreshed afterwards.
        appCodeView.setText(SdkKeys.appCode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
