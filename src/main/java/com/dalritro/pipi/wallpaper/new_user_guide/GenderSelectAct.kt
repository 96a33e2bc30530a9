/*
 * Asks a new user to choose a gender before the first-make guide. Continuing saves the gender of
 * the checked radio button and logs an event with the stored gender code. It then opens
 * FirstMakeAct for non-VIP users or MainActivity for VIP users, and finishes itself. Skipping goes
 * straight to MainActivity, and back presses are ignored, so leaving requires one of the two
 * buttons.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.widget.RadioButton
import android.widget.TextView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.EventTracker4
import unnamed.StringDecoder
import unnamed.AppPreferences

class GenderSelectAct : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_gender_select

    override fun initListeners() {
        super.initListeners()
    }

    override fun initObservers() {
        super.initObservers()
        findViewById<TextView>(R.id.tvPass).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // Skipping saves no gender and bypasses the first-make guide for every user.
            MainActivity.start(this)
            finish()
        }
        findViewById<TextView>(R.id.tvEntrance).setOnClickListener {
            saveGenderAndContinue()
        }
    }

    private fun saveGenderAndContinue() {
        val imgBoy: RadioButton = findViewById(R.id.imgBoy)
        val imgGirl: RadioButton = findViewById(R.id.imgGirl)
        // Girl is checked first. If neither button is checked, nothing is saved and whatever
        // gender was stored before stays in place.
        when {
            imgGirl.isChecked -> AppPreferences.setGender(GenderEnum.GIRL)
            imgBoy.isChecked -> AppPreferences.setGender(GenderEnum.BOY)
        }
        // The event reads the gender back from preferences rather than from the buttons, so it
        // reports the saved value, which may be an older one when nothing was checked.
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                gender = AppPreferences.getGender().code
            )
        )
        // Only non-VIP users go through the first-make guide; VIP users go directly to the main
        // screen.
        if (!AppPreferences.isVip()) {
            FirstMakeAct.start(this)
        } else {
            MainActivity.start(this)
        }
        // Finishing in both branches keeps this screen off the back stack.
        finish()
    }

    override fun onStart() {
        super.onStart()
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode("")
            )
        )
    }

    /**
     * Back does nothing here, so the user must either skip or continue.
     */
    override fun onBackPressed() = Unit

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GenderSelectAct::class.java))
        }
    }
}
