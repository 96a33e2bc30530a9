/*
 * Shows a list for one subject, with an optional top banner. launch() packs the subject id and
 * banner URL into the Intent, and initListeners() reads them back, puts a SUBJECT_LIST
 * HomeItemFragment for that id into flContainer and wires the back button to finish.
 */
package com.dalritro.pipi.wallpaper.home.subject

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment

import unnamed.StringDecoder
import unnamed.loadImage

/**
 * 专题列表页：承载 [HomeItemFragment]，有 banner 地址时显示顶部 banner。
 */
class EffectsSubjectListAct : BaseActivity() {

    companion object {
        /**
         * Both extra keys are decoded once at class load, so launch and initListeners always agree
         * on them.
         */
        private val EXTRA_SUBJECT_ID = StringDecoder.decode("")
        private val EXTRA_BANNER_URL = StringDecoder.decode("")

        fun launch(context: Context, subjectId: String, bannerUrl: String?) {
            context.startActivity(
                Intent(context, EffectsSubjectListAct::class.java)
                    .putExtra(EXTRA_SUBJECT_ID, subjectId).apply {
                        // A null URL leaves the extra unset, which initListeners reads back as
                        // empty and so hides the banner.
                        if (bannerUrl != null) putExtra(EXTRA_BANNER_URL, bannerUrl)
                    },
            )
        }
    }

    override fun getLayoutId(): Int
        = R.layout.activity_effects_subject_list

    override fun initListeners() {
        super.initListeners()
        // A missing id reaches the fragment as an empty string rather than null.
        val subjectId = intent.getStringExtra(EXTRA_SUBJECT_ID).orEmpty()
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer, HomeItemFragment().apply {
                setScene(FunctionScene.SUBJECT_LIST)
                setSubjectId(subjectId)
            })
            .commit()
        val bannerUrl = intent.getStringExtra(EXTRA_BANNER_URL).orEmpty()
        findViewById<View>(com.funshow.effect.R.id.imgBack).setOnClickListener { finish() }
        val bannerIv = findViewById<ImageView>(com.funshow.effect.R.id.ivBanner)
        bannerIv.visibility = if (!bannerUrl.isEmpty()) {
            bannerIv.loadImage(bannerUrl)
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
