package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import unnamed.ApiClient2
import unnamed.HairChangeView
import unnamed.HttpJsonLoader
import unnamed.OssUploader
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadResultCallback
import unnamed.WallpaperMediaSaver

/**
 * Hair change with three levels: the picked photo is uploaded, the selected level is made by the
 * server, each level keeps its result, and the shown result can be saved.
 */
class HairChangeExecPresenter {

    private val beans = listOf(
        HairChangeBean(level = 1, isFree = true),
        HairChangeBean(level = 2),
        HairChangeBean(level = 3)
    )

    private var selectedIndex = 0
    private var generateFrom = 0
    private var view: HairChangeView? = null

    /** Number of the making run; a result of an earlier (left) run is dropped. */
    private var makingRun = 0

    fun attachView(view: HairChangeView) {
        this.view = view
    }

    fun release() {
        view = null
        makingRun++
    }

    /** Reads the gender the screen was opened with; it is the value results are generated from. */
    fun loadData(context: Context) {
        generateFrom = (context as? Activity)?.intent?.getIntExtra(StringDecoder.decode(""), 0) ?: 0
    }

    fun getGenerateFrom(): Int = generateFrom

    fun getCurrentBean(): HairChangeBean = beans[selectedIndex]

    fun getLevel1Bean(): HairChangeBean = beans[0]

    fun getLevel2Bean(): HairChangeBean = beans[1]

    fun getLevel3Bean(): HairChangeBean = beans[2]

    /** The next higher level not made yet, offered when the user leaves; null when there is none. */
    fun getRetainBean(): HairChangeBean? =
        beans.drop(selectedIndex + 1).firstOrNull { !it.isUnlock }

    /** 1 when the selected level shows a result, 0 when it is still to be made. */
    fun getPageState(): Int = if (getCurrentBean().isUnlock) 1 else 0

    fun selectLevel(index: Int) {
        if (index !in beans.indices) return
        selectedIndex = index
        val bean = beans[index]
        if (bean.isUnlock && bean.hairResultBean != null) {
            view?.onMakeResult(bean)
        } else {
            view?.onMakeStart(bean)
        }
    }

    fun startMaking(context: Context, media: LocalMedia) {
        val bean = getCurrentBean()
        val run = ++makingRun
        view?.onMakingMessage(MakingMessage(1, bean.isFree))
        upload(context, media) { url ->
            if (run != makingRun) return@upload
            if (url.isEmpty()) {
                view?.onMakingMessage(MakingMessage(-1, bean.isFree))
                return@upload
            }
            val params = JSONObject()
            params.put("image", url)
            params.put("level", bean.level)
            params.put("gender", generateFrom)
            ApiClient2().postPath17(params, object : HttpJsonLoader.JsonCallback {
                override fun onSuccess(result: JSONObject?) {
                    if (run != makingRun) return
                    val hairResult = if (result == null) null else GsonUtils.fromJson(
                        result.optString("data"), HairResultBean::class.java
                    )
                    if (hairResult == null || hairResult.resultUrl.isEmpty()) {
                        view?.onMakingMessage(MakingMessage(-1, bean.isFree))
                        return
                    }
                    bean.hairResultBean = hairResult
                    bean.isUnlock = true
                    view?.onMakingMessage(MakingMessage(3, bean.isFree))
                    if (getCurrentBean() === bean) view?.onMakeResult(bean)
                }

                override fun onFailure(result: JSONObject?) {
                    if (run != makingRun) return
                    view?.onMakingMessage(MakingMessage(-1, bean.isFree))
                }
            })
        }
    }

    /** The making loading was left by the user: the running request's result is dropped. */
    fun onLoadingFinished() {
        makingRun++
    }

    fun saveResult(context: Context) {
        val bean = getCurrentBean()
        val url = bean.hairResultBean?.resultUrl ?: return
        WallpaperMediaSaver.saveImage(context, url, object : SaveCallback {
            override fun onSuccess() {
                view?.onSaveSuccess(bean)
            }

            override fun onError(error: MediaSaveError) {
                view?.onSaveFailed(bean, error)
            }
        })
    }

    private fun upload(context: Context, media: LocalMedia, onResult: (String) -> Unit) {
        val parameters = OssParameters()
        parameters.ossFilePath = OssUploader.OssPathConfig.devicePath + media.fileName
        parameters.contentType = OssUploader.OssPathConfig.rootPath
        parameters.path = media.realPath
        OssUploader.upload(context, parameters, object : UploadResultCallback {
            override fun onSuccess(ossFilePath: String) {
                onResult(ossFilePath)
            }

            override fun onFailure() {
                onResult("")
            }
        })
    }
}
