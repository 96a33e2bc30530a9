/*
 * Shows a screen with three tappable rows and one text field. Each row's click passes the
 * fragment's context to a different AppInfoReporter call. The text field shows one of two
 * DeviceIdHolder values, chosen by AppPreferences.isDeviceReady().
 */
package com.beltera.nature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.dalritro.pipi.wallpaper.databinding.BelteraFragmentMineBinding
import unnamed.AppInfoReporter
import unnamed.AppPreferences
import unnamed.DeviceIdHolder

/** 我的界面 */
class BelteRaMineFragment : BaseNatureFragment<BelteraFragmentMineBinding, ViewModel>() {

    /**
     * Does nothing while the fragment is detached, because context is then null; the two handlers
     * below follow the same rule.
     */
    private fun onFirstItemClick(view: View) {
        context?.let { AppInfoReporter.reportFullInfo(it) }
    }

    private fun onSecondItemClick(view: View) {
        context?.let { AppInfoReporter.reportSessionInfo(it) }
    }

    private fun onThirdItemClick(view: View) {
        context?.let { AppInfoReporter.reportAppVersion(it) }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ) = BelteraFragmentMineBinding.inflate(inflater, container, false)

    /**
     * Along with wiring the clicks, this fills caseNumberText, so the shown id reflects the
     * readiness flag only as it was when setListeners ran.
     */
    override fun setListeners() {
        // Reads the binding once into a local, so the uses below all share that one read.
        val binding = binding
        binding.userAgreementLayout.setOnClickListener(this::onFirstItemClick)
        binding.privacyLayout.setOnClickListener(this::onSecondItemClick)
        binding.feedbackLayout.setOnClickListener(this::onThirdItemClick)

        binding.caseNumberText.text =
            if (AppPreferences.isDeviceReady()) DeviceIdHolder.deviceId else DeviceIdHolder.fallbackDeviceId
    }
}
