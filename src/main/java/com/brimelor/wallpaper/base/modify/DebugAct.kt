/*
 * An activity showing debug settings: a label and radio choice for the environment type from
 * AppInfo, an editable device id, and a cache status line. onCreate inflates the layout, fills the
 * views from current values, then attaches click handlers. Pressing the server button stores the
 * checked environment as an int in PrefStore.serverMap, and pressing the device-id button writes
 * the edited text to ExternalFileCache. Environment codes 0, 1 and 2 map to rbText, rbRelease and
 * rbPre both when showing and when saving.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AppInfo
import unnamed.AppSdk
import unnamed.ExternalFileCache
import unnamed.PrefStore
import unnamed.StringDecoder

class DebugAct : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.modify_layout)
        showCurrentSettings()
        setupListeners()
    }

    private fun showCurrentSettings() {
        // The label is chosen by environment code, and any code other than 0, 1 or 2 gets a blank
        // label.
        findViewById<TextView>(R.id.currentServer).text = when (AppInfo.getEnvType()) {
            2 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            0 -> StringDecoder.decode("")
            else -> ""
        }
        // Every code except 1 and 2 checks rbText, so an unknown code is saved back as 0 if the
        // user presses the set button without changing the choice.
        findViewById<RadioGroup>(R.id.rgServer).check(
            when (AppInfo.getEnvType()) {
                1 -> R.id.rbRelease
                2 -> R.id.rbPre
                0 -> R.id.rbText
                else -> R.id.rbText
            }
        )

        findViewById<EditText>(R.id.edtDevicesId).setText(DeviceInformation.deviceId)
        // Moves the cursor to the end of the prefilled id, and any exception is swallowed so the
        // rest of the screen still gets filled.
        try {
            findViewById<EditText>(R.id.edtDevicesId)
                .setSelection(findViewById<EditText>(R.id.edtDevicesId).text.toString().length)
        } catch (_: Exception) {
        }

        // The status line is three decoded pieces joined together, and only the middle piece
        // depends on whether the external cache is empty.
        val status = StringDecoder.decode(if (ExternalFileCache.isCacheEmpty) "" else "")
        var naturalStatusText = StringDecoder.decode("")
        naturalStatusText += status
        naturalStatusText += StringDecoder.decode("")
        findViewById<TextView>(R.id.tvNaturalStatus).text = naturalStatusText
    }

    private fun setupListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvSetServer).setOnClickListener { saveServerSelection() }
        findViewById<TextView>(R.id.tvSetDevicesId).setOnClickListener { saveDevicesId() }
        findViewById<TextView>(R.id.tvSceneDebug).setOnClickListener {
            AppSdk.openAccountPage(this)
        }
    }


    private fun saveServerSelection() {
        val checkedId = findViewById<RadioGroup>(R.id.rgServer).getCheckedRadioButtonId()
        // Reverses the mapping in showCurrentSettings, and when no button is checked (-1) the else
        // branch stores 0.
        val selectedEnv = checkedId.let {
            when (it) {
                R.id.rbText -> 0
                R.id.rbRelease -> 1
                R.id.rbPre -> 2
                else -> 0
            }
        }

        // Only the preference is written, and the server label on this screen is not refreshed
        // afterwards.
        PrefStore.serverMap().putInt(StringDecoder.decode(""), selectedEnv)

        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()


    }


    private fun saveDevicesId() {
        val inputText = findViewById<EditText>(R.id.edtDevicesId).text.toString()
        // The text is written as typed, with no trimming or check for empty input.
        ExternalFileCache.writeCache(inputText)

        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }


}
