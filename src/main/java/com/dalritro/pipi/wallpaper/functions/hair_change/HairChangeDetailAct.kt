/*
 * Shows an animated hair-change preview for the gender kept in SpecialEffectsModuleHelper and
 * starts the hair change from it. initView asks for a gender with a dialog when it is UNKNOWN;
 * after that, loadGenderIcon draws the toggle icon and the looping Lottie animation for that
 * gender. The gender toggle flips the stored value and reloads both views. A debounced tap on the
 * image or on ivSet opens face selection and hands the picked media, the current gender and the
 * page tag to HairChangeExecAct. Opening the screen, closing it, toggling gender and starting the
 * flow each send a tracking event.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.activity_hair_change_detail.*
import unnamed.AppPreferences
import unnamed.ResultCallback2
import unnamed.EventTracker4
import com.bumptech.glide.Glide
import unnamed.IntentHelper
import unnamed.StringDecoder

class HairChangeDetailAct : BaseActivity() {
    companion object {
        private val debounceKey = StringDecoder.decode("")

        /**
         * Puts the page tag into the intent through IntentHelper before starting this screen from
         * the given context.
         */
        fun launch(context: Context, tag: PageTag) {
            val intent = Intent(context, HairChangeDetailAct::class.java)
            IntentHelper.putPageTag(intent, tag)
            context.startActivity(intent)
        }
    }

    /**
     * Both views depend on the gender, so this must run again after every gender change. The icon
     * uses the gender_0 image for BOY and gender_1 otherwise. The animation file and its image
     * folder share one prefix chosen by gender.
     */
    private fun loadGenderIcon() {
        val res = if (getCurrentGender() == GenderEnum.BOY) R.mipmap.img_hair_change_detail_gender_0 else R.mipmap.img_hair_change_detail_gender_1
        Glide.with(this).load(res).into(ivChangeGender)
        // 动画文件与图片目录共用同一前缀
        val pathPrefix =
            StringDecoder.decode("") +
                (if (getCurrentGender() == GenderEnum.BOY) StringDecoder.decode("") else StringDecoder.decode(""))
        val animationPath = pathPrefix + StringDecoder.decode("")
        val lottieAnimationFolderPath = pathPrefix + StringDecoder.decode("")
        // Loading is asynchronous. The listener sets the image folder before it applies the
        // composition, so the frames come from the folder for the same gender. It then loops the
        // animation from progress 0.
        LottieCompositionFactory.fromAsset(this, animationPath)
            .addListener { composition ->
                ivImage.setImageAssetsFolder(lottieAnimationFolderPath)
                ivImage.setComposition(composition)
                ivImage.setRepeatCount(LottieDrawable.INFINITE)
                ivImage.progress = 0f
                ivImage.playAnimation()
            }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, including a return from the next screen. gender is read from
        // AppPreferences and rawGender from the helper, so the two can differ. comeFrom is empty
        // when there is no page tag.
        EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode(""), gender = AppPreferences.getGender().code, comeFrom = pageTag?.info
            ?: "", rawGender = getCurrentGender().code.toString()))
    }

    /**
     * The helper holds the gender, and getCurrentGender reads it back from there.
     */
    private fun setGender(gender: GenderEnum) {
        SpecialEffectsModuleHelper.setGender(gender)
    }

    private fun startHairChange() {
        // Taps less than 800 ms apart on this shared key are ignored, so quick taps on ivSet and
        // ivImage open only one dialog.
        if (!DebouncingUtils.isValid(debounceKey, 800)) return
        EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), gender = AppPreferences.getGender().code, comeFrom = pageTag?.info
            ?: "", rawGender = getCurrentGender().code.toString()))
        // Selection uses a fresh MaterialBean and the HAIR_CHANGE scene. The gender is read when
        // media is picked, not when the dialog opens. A missing page tag becomes PageTag("").
        // Cancelling leaves the screen unchanged.
        SpecialEffectsModuleHelper.showFaceSelectDialog(
            this,
            MaterialBean(),
            FunctionScene.HAIR_CHANGE,
            1,
            object : SpecialEffectsModuleHelper.MediaSelectListener {
                override fun onMediaSelected(media: LocalMedia) {
                    HairChangeExecAct.start(this@HairChangeDetailAct, media, getCurrentGender(), pageTag ?: PageTag(""))
                }

                override fun onCancel() {
                }
            }
        )

    }

    private fun getCurrentGender(): GenderEnum {
        return SpecialEffectsModuleHelper.getGender()
    }

    override fun getLayoutId(): Int = R.layout.activity_hair_change_detail

    override fun initView() {
        super.initView()
        // With no gender set, nothing is loaded until the dialog answers. A null answer returns
        // before setGender, so the stored gender and the views stay as they are.
        if (getCurrentGender() == GenderEnum.UNKNOWN) {
            GenderSelectDialog.show(
                this,
                object : ResultCallback2<GenderEnum?> {
                    override fun call(gender: GenderEnum?) {
                        setGender(gender ?: return)
                        loadGenderIcon()
                    }
                }
            )
        } else {
            loadGenderIcon()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores true under a preference key each time the screen is created.
        SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }

    override fun initObservers() {
        super.initObservers()
    }

    override fun initListeners() {
        super.initListeners()
        ivClose.setOnClickListener {
            // The close event is tracked before finish, while the screen still has its page tag
            // and gender.
            EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), gender = AppPreferences.getGender().code, comeFrom = pageTag?.info
                ?: "", rawGender = getCurrentGender().code.toString()))

            finish()
        }
        ivChangeGender.setOnClickListener {
            // Any value other than BOY, including UNKNOWN, becomes BOY, and BOY becomes GIRL. The
            // event after the reload records the new gender as rawGender.
            setGender(if (getCurrentGender() == GenderEnum.BOY) GenderEnum.GIRL else GenderEnum.BOY)
            loadGenderIcon()
            EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), gender = AppPreferences.getGender().code, comeFrom = pageTag?.info
                ?: "", rawGender = getCurrentGender().code.toString()))

        }
        // The button and the animation both start the same debounced flow.
        ivSet.setOnClickListener {
            startHairChange()
        }
        ivImage.setOnClickListener {
            startHairChange()
        }
    }
}
