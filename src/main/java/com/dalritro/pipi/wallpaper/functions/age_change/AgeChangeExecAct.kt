/*
 * A photo is age-changed one target age at a time. The adapter lists the original photo first,
 * then four ages that depend on the change type. Tapping an item shows the original, shows a
 * stored result, starts a task, or opens the unlock dialog. A task uploads the photo to object
 * storage and posts its path with the age. It then hands the parsed result or an error code to
 * AgeChangeTaskCallback. The companion's returnResult and refreshItem let callbacks move the
 * screen to a result or run a task after an unlock.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.databinding.ActAgeChangeExecuteBinding
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.ApiClient2
import unnamed.HttpJsonLoader
import unnamed.OssUploader
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadResultCallback
import unnamed.WallpaperMediaSaver

/**
 * Age change: the picked photo on top, a row of target ages below. Tapping an age (after its
 * unlock) uploads the photo and has the server age it; each age keeps its result, and the shown
 * result can be saved.
 */
class AgeChangeExecAct : BaseActivity() {

    enum class Type(val code: Int) {
        CHANGE_TO_YOUNG(0),
        CHANGE_TO_OLD(1);

        companion object {
            /**
             * Unknown codes fall back to CHANGE_TO_YOUNG; a code of 7 gives CHANGE_TO_YOUNG.
             */
            fun fromCode(code: Int): Type = values().firstOrNull { it.code == code } ?: CHANGE_TO_YOUNG
        }
    }

    private lateinit var binding: ActAgeChangeExecuteBinding

    private val adapter: AgeListAdapter = AgeListAdapterProvider()

    /**
     * Lazy so the intent is read on first use; a missing extra or another type yields null, and
     * startTask then does nothing.
     */
    private val localMedia: LocalMedia? by lazy {
        (intent.getSerializableExtra(EXTRA_MEDIA) as? LocalMedia)
    }

    private val type: Type by lazy {
        Type.fromCode(intent.getIntExtra(EXTRA_TYPE, Type.CHANGE_TO_YOUNG.code))
    }

    override fun getLayoutId(): Int = R.layout.act_age_change_execute

    override fun initView() {
        super.initView()
        binding = ActAgeChangeExecuteBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    override fun initData() {
        super.initData()
        adapter.setList(ageItems(type))
    }

    override fun initListeners() {
        super.initListeners()
        // The adapter is attached here rather than in initView; initData has already filled its
        // list, and loadPreview then shows the original photo.
        binding.ageList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.ageList.adapter = adapter
        loadPreview()
    }

    override fun initObservers() {
        super.initObservers()
        binding.ivClose.setOnClickListener { finish() }
        binding.btSave.setOnClickListener { saveResult() }
        adapter.setOnItemClickListener { _, _, position -> onItemClick(position) }
    }

    /**
     * The checks run in order. The original item always shows the source photo. An item with a
     * stored result shows it without a new task. An unlocked item starts a task. Anything else
     * goes through the unlock dialog, whose action receives the item and its position.
     */
    private fun onItemClick(position: Int) {
        val item = adapter.getItemOrNull(position) ?: return
        when {
            item.itemType == 0 -> showSelected(position)
            item.ageChangeTaskBean != null -> showSelected(position)
            item.isUnlock -> startTask(item)
            else -> SpecialEffectsModuleHelper.showUnlockDialog(
                this,
                MakeEffectsExtParams().also {
                    it.scene = functionScene()
                    it.bean = item
                },
                AgeChangeExecDialogCallback(AgeChangeUnlockAction(item, this, position))
            )
        }
    }

    /**
     * The scene follows the change type and is used both for the unlock dialog and for the save
     * event.
     */
    private fun functionScene(): FunctionScene =
        if (type == Type.CHANGE_TO_OLD) FunctionScene.AGE_CHANGE_OLD else FunctionScene.AGE_CHANGE_YOUNG

    private fun startTask(bean: AgeChangeBean) {
        // Without a picked photo there is nothing to upload, so the tap is dropped silently.
        val media = localMedia ?: return
        val callback = AgeChangeTaskCallback(bean, this)
        // The loading indicator is shown here; this method itself never hides it.
        AdManager2.showLoading()
        val parameters = OssParameters()
        // The uploaded object is stored under the device path plus the photo's file name.
        parameters.ossFilePath = OssUploader.OssPathConfig.devicePath + media.fileName
        parameters.contentType = OssUploader.OssPathConfig.rootPath
        parameters.path = media.realPath
        OssUploader.upload(this, parameters, object : UploadResultCallback {
            override fun onSuccess(ossFilePath: String) {
                val params = JSONObject()
                params.put("image", ossFilePath)
                params.put("age", bean.age)
                // The server gets the uploaded object's path and the numeric target age, for
                // example 60 for the second old-age item.
                ApiClient2().postPath13(params, object : HttpJsonLoader.JsonCallback {
                    override fun onSuccess(result: JSONObject?) {
                        // Only the "data" field is parsed. A null response, a null parse result or
                        // an empty resultUrl all count as TASK_EXECUTE_FAILED.
                        val taskBean = if (result == null) null else GsonUtils.fromJson(
                            result.optString("data"), AgeChangeTaskBean::class.java
                        )
                        if (taskBean == null || taskBean.resultUrl.isEmpty()) {
                            callback.onError(TaskError.TASK_EXECUTE_FAILED)
                        } else {
                            callback.onSuccess(taskBean)
                        }
                    }

                    override fun onFailure(result: JSONObject?) {
                        callback.onError(TaskError.TASK_EXECUTE_FAILED)
                    }
                })
            }

            // An upload failure is reported with a different code, OSS_UPLOAD_ERROR, so callers
            // can tell it from a server failure.
            override fun onFailure() {
                callback.onError(TaskError.OSS_UPLOAD_ERROR)
            }
        })
    }

    private fun showSelected(position: Int) {
        val bean = adapter.getItemOrNull(position) ?: return
        val url = bean.ageChangeTaskBean?.resultUrl
        // The original item, or an item with no result yet, falls back to the picked photo.
        if (bean.itemType == 0 || url == null) {
            loadPreview()
        } else {
            Glide.with(this).load(url).into(binding.imgPreView)
        }
        adapter.setSelectedPosition(position)
        // A full refresh redraws both the previously selected item and the new one.
        adapter.notifyDataSetChanged()
    }

    private fun saveResult() {
        // Nothing happens when the selection is the original photo or an age without a result,
        // because there is no URL to save.
        val bean = adapter.getItemOrNull(adapter.getSelectedPosition()) ?: return
        val url = bean.ageChangeTaskBean?.resultUrl ?: return
        AdManager2.showLoading()
        WallpaperMediaSaver.saveImage(this, url, object : SaveCallback {
            override fun onSuccess() {
                AdManager2.hideLoading()
                // The save event carries the page tag, the scene name and the target age as text,
                // for example "70".
                SaveSuccessDialog.show(this@AgeChangeExecAct, SaveSuccessEventHelper().also {
                    it.fromPage = pageTag
                    it.unlockScene = functionScene().name
                    it.ageId = bean.age.toString()
                })
            }

            override fun onError(error: MediaSaveError) {
                AdManager2.hideLoading()
                // A short toast reports the failure after the loading indicator is hidden.
                ToastUtils.showShort("保存失败")
            }
        })
    }

    private fun loadPreview() {
        try {
            // Any exception while building the URI or starting the load is printed and swallowed,
            // leaving the preview as it was.
            Glide.with(this).load(Uri.parse(localMedia?.path)).into(binding.imgPreView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val EXTRA_MEDIA = "age_change_media"
        private const val EXTRA_TYPE = "age_change_type"

        fun start(context: Context, media: LocalMedia, type: Type) {
            val intent = Intent(context, AgeChangeExecAct::class.java)
            intent.putExtra(EXTRA_MEDIA, media)
            intent.putExtra(EXTRA_TYPE, type.code)
            // The type travels as its integer code and is turned back into a Type by fromCode.
            context.startActivity(intent)
        }

        /** The age of [bean] was made: show its result and mark it selected. */
        fun returnResult(act: AgeChangeExecAct, bean: AgeChangeBean) {
            val position = act.adapter.getItemPosition(bean)
            // A negative position from getItemPosition is ignored, so a result for an item no
            // longer in the list changes nothing.
            if (position >= 0) act.showSelected(position)
        }

        /** The item at [position] was unlocked: redraw it and make its age. */
        fun refreshItem(act: AgeChangeExecAct, position: Int) {
            // The item is redrawn first so its unlocked state shows, then its task starts like a
            // tap on an unlocked item.
            act.adapter.notifyItemChanged(position)
            val bean = act.adapter.getItemOrNull(position) ?: return
            act.startTask(bean)
        }

        /** The original photo first, then the target ages of the change type. */
        private fun ageItems(type: Type): List<AgeChangeBean> {
            // CHANGE_TO_OLD gives ages 50, 60, 70, 80; any other type gives 5, 10, 15, 20. The
            // list then has five items, with the original at position 0.
            val ages = if (type == Type.CHANGE_TO_OLD) listOf(50, 60, 70, 80) else listOf(5, 10, 15, 20)
            val icon = if (type == Type.CHANGE_TO_OLD) R.drawable.age_change_sample_old else R.drawable.age_change_sample_young
            // The first item has itemType 0, no icon and an empty label; onItemClick and
            // showSelected treat it as the original photo.
            return listOf(AgeChangeBean(0, 0, "", itemType = 0)) +
                ages.map { AgeChangeBean(icon, it, "${it}岁") }
        }
    }
}
