/*
 * Lets the user type a short name onto an avatar template and save the rendered result as an
 * image. A material is passed in through the launching intent and handed to the view model, which
 * also provides the font. The avatar view is styled from the material, and the name field's text
 * is mirrored into it as the user types. Saving is gated in order: the name must be non-empty,
 * then the user must be VIP, then storage permission must be granted. Only then is the avatar view
 * captured to a bitmap and written out on the IO dispatcher.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarEditBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdMediaSaver
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FocusUtils
import unnamed.SnackbarHelper
import unnamed.StringDecoder
import unnamed.ToastUtils
import unnamed.VipDialogHelper
import unnamed.VipGrantCallback
import unnamed.hasText
import unnamed.intDpToPxFloat
import unnamed.parseColor

class LastNameAvatarEditActivity : BaseNatureActivity<ActivityLastNameAvatarEditBinding, LastNameAvatarEditVM>() {

    companion object Launcher {
        /**
         * Shared by the input length filter and the over-length handling in the text watcher, so
         * both cap the name at the same count.
         */
        private const val MAX_NAME_LENGTH = 5
        /**
         * Intent key used both when launching and when reading the material back in initView; the
         * two sides must use this same constant.
         */
        private val MATERIAL_EXTRA = StringDecoder.decode("")

        fun start(context: Context, material: LastNameAvatarMaterial) {
            val intent = Intent(context, LastNameAvatarEditActivity::class.java)
            intent.putExtra(MATERIAL_EXTRA, material)
            context.startActivity(intent)
        }
    }

    /**
     * Each inserted chunk is accepted or rejected as a whole: returning null keeps the input
     * unchanged, and returning an empty string drops all of it. So a three-character paste with
     * one non-matching character inserts nothing.
     */
    class NameCharFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int,
        ): CharSequence? {
            // The regex is rebuilt on every call, and matches() requires the entire inserted chunk
            // to fit the pattern.
            val pattern = Regex(
                StringDecoder.decode(
                    ""
                )
            )
            if (source != null && !pattern.matches(source)) {
                return ""
            }
            return null
        }
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Block screenshots and screen recording of the editor
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The material must be set first, because every later getMaterial() call in this screen,
        // including the one inside trackEvent, reads it back.
        viewModel.setMaterial(intent.getParcelableExtra(MATERIAL_EXTRA))
        binding.previewName.text = viewModel.getMaterial()?.name ?: StringDecoder.decode("")
        // Called with a named argument, so pageTitle falls back to its empty default.
        trackEvent(screenName = StringDecoder.decode(""))

        // Set up before the coroutine below asks the view model for the custom font.
        viewModel.initFontCache(this)

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.saveButton.setThrottledClickListener {
            saveAvatar()
        }

        lifecycleScope.launch {
            binding.avatarView.apply {
                // With no material, the view is left unstyled and the font is never fetched.
                val material = viewModel.getMaterial() ?: return@launch
                loadImage(material.baseImgUrl)
                setTextBounds(material.info.x, material.info.y, material.info.w, material.info.h)
                setBorder(
                    material.info.strokeWidth.intDpToPxFloat(context),
                    material.info.strokeColor.parseColor()
                )
                setFontColor(material.info.fontColor.parseColor())
                // Unlike the other styling values, these three numbers are fixed; only the shadow
                // colour comes from the material.
                setShadow(5f, 2f, 2f, material.info.shadowColor.parseColor())

                if (material.resourceUrl.hasText()) {
                    // If no font file comes back, the avatar keeps its current font and the rest
                    // of the setup has already been applied.
                    val font = viewModel.fetchCustomFont() ?: return@launch
                    setCustomFont(font.absolutePath)
                }
            }
        }

        binding.avatarView.setOnClickListener {
            FocusUtils.requestFocus(binding.nameEdit)
        }

        // Filters run in array order, so characters are screened before LengthFilter trims what
        // would overflow five characters.
        binding.nameEdit.filters = arrayOf(NameCharFilter(), InputFilter.LengthFilter(MAX_NAME_LENGTH))

        binding.nameEdit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            }
        }

        binding.nameEdit.setOnClickListener {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }

        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let { text ->
                    if (text.length > MAX_NAME_LENGTH) {
                        binding.nameEdit.setText(text)
                        binding.nameEdit.setSelection(MAX_NAME_LENGTH)
                    }
                    // The avatar preview is updated on every change, including when the field is
                    // cleared to empty.
                    binding.avatarView.setText(text)
                }
            }
        })
    }

    private fun saveAvatar() {
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))

        // Stops before any VIP or permission step, so a user with no name typed is never asked to
        // pay or grant access.
        if (binding.nameEdit.text.isEmpty()) {
            SnackbarHelper.makeCenterSnackbar(this, StringDecoder.decode(""))
            return
        }

        if (AppPreferences.isVip()) {
            lifecycleScope.launch {
                // Suspends until the permission callback answers, and only a grant leads to
                // capture and save.
                if (requestStoragePermission()) {
                    startSaveImage()
                } else {
                    Toast.makeText(
                        this@LastNameAvatarEditActivity,
                        StringDecoder.decode(""),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            val grantParams = VipViewCommon.Params(
                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                FunctionScene.LAST_NAME_AVATAR
            )
            VipDialogHelper.showVipDialog(
                this,
                grantParams,
                object : VipGrantCallback {}
            )
        }
    }

    private fun startSaveImage() {
        lifecycleScope.launch {
            val view = binding.avatarView
            // Runs on the main thread, because lifecycleScope defaults to the main dispatcher.
            // Only the file write below moves to IO.
            val bitmap = view.captureView()
            if (saveBitmapToFile(this@LastNameAvatarEditActivity, bitmap)) {
                Toast.makeText(
                    this@LastNameAvatarEditActivity,
                    StringDecoder.decode(""),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                ToastUtils.showToast(
                    StringDecoder.decode(""),
                    this@LastNameAvatarEditActivity
                )
            }
        }
    }

    private suspend fun requestStoragePermission(): Boolean {
        // Bridges the callback API into a suspend call. The caller stays suspended until onGranted
        // or onDenied resumes it with true or false.
        return suspendCoroutine { cont ->
            val params = PermissionHelper.Params(
                FunctionScene.LAST_NAME_AVATAR,
                PageTag(StringDecoder.decode(""))
            )
            PermissionHelper.requestPermission4RW(
                this,
                params,
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        cont.resume(true)
                    }

                    override fun onDenied() {
                        cont.resume(false)
                    }
                }
            )
        }
    }

    private fun View.captureView(): Bitmap {
        // Uses the view's laid-out size; a view with zero width or height makes createBitmap
        // throw.
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // Clears to fully transparent pixels, so any area the view does not paint stays
        // transparent in the saved image.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        draw(canvas)
        return bmp
    }

    private suspend fun saveBitmapToFile(activity: LastNameAvatarEditActivity, bitmap: Bitmap): Boolean {
        return suspendCoroutine { cont ->
            activity.lifecycleScope.launch(Dispatchers.IO) {
                try {
                        AdMediaSaver.saveBitmap(
                            activity,
                            bitmap
                        )
                        // Success is reported only when saveBitmap returns without throwing. Any
                        // Exception is logged and reported as false.
                        cont.resume(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    cont.resume(false)
                }
            }
        }
    }

    private fun trackEvent(
        pageTitle: String = "",
        screenName: String
    ) {
        val event = EventTracker4.buildEvent(
            element3 = StringDecoder.decode(""),
            pageName = StringDecoder.decode(""),
            element1 = pageTitle,
            action = screenName,
            feature = viewModel.getMaterial()?.name.orEmpty(),
        )
        EventTracker4.track(StringDecoder.decode(""), event)
    }

    override fun onBackPressed() {
        // The back button in the layout also routes here, so both back paths record the same event
        // after the default handling.
        super.onBackPressed()
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }
}
