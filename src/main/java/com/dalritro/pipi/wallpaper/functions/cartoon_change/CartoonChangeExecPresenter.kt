/*
 * Keeps two cartoon-style entries, remembers which one is selected, and reports outcomes to an
 * optional listener that setListener attaches and clearListener drops. Choosing an entry for which
 * neither isDefault() nor isUnlock() holds uploads the media to OSS and posts the returned URL to
 * the cartoon API. The reply is parsed into a CartoonResultBean and stored on the selected bean
 * before onResultReceived is called. Upload failure, request failure and a null reply all reach
 * the listener as onError(100). saveResult later saves the stored result URL of the selected
 * entry.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import org.json.JSONObject
import unnamed.CartoonChangeListener
import unnamed.HttpJsonLoader
import unnamed.AdManager2
import unnamed.ApiClient2
import unnamed.OssUploader
import unnamed.OssUploader.OssPathConfig
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadResultCallback
import unnamed.WallpaperMediaSaver

class CartoonChangeExecPresenter {

    /**
     * Fixed list; index 0 is the entry built with zero values, and it is the one saveResult treats
     * specially.
     */
    private val beans: ArrayList<CartoonChangeBean> = arrayListOf(
        CartoonChangeBean(0, 0),
        CartoonChangeBean(R.mipmap.img_cartoon_1, 1)
    )
    /**
     * Index into beans; requestCartoon writes its result to whichever index this holds when the
     * reply arrives.
     */
    private var selectedIndex = 0

    private var listener: CartoonChangeListener? = null

    private fun uploadMedia(context: Context, media: LocalMedia, function: (String) -> Unit) {
        OssUploader.upload(context, OssParameters().apply {
            ossFilePath = OssPathConfig.devicePath + media.fileName
            contentType = OssPathConfig.rootPath
            path = media.cacheFileName
        }, object : UploadResultCallback {
            // Failure is passed on as an empty URL, so the caller handles both outcomes in one
            // lambda.
            override fun onFailure() {
                function("")
            }

            override fun onSuccess(url: String) {
                function(url)
            }
        })
    }

    private fun requestCartoon(url: String) = JSONObject().run {
        put(StringDecoder.decode(""), url)
        put(StringDecoder.decode(""), 1)
        ApiClient2().requestCartoonChange(this, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(jsonObj: JSONObject?) {
                // A null reply reports onError(100); a reply whose decoded field does not parse to
                // a bean reports nothing at all.
                jsonObj?.run {
                    GsonUtils.fromJson<CartoonResultBean>(
                        optString(StringDecoder.decode("")), CartoonResultBean::class.java
                    )?.let {
                        val currentBean = beans[selectedIndex]
                        currentBean.result = it
                        listener?.onResultReceived(currentBean, selectedIndex, false)
                    }
                } ?: run {
                    listener?.onError(100)
                }
            }

            override fun onFailure(jsonObj: JSONObject?) {
                listener?.onError(100)
            }
        })
    }

    private fun uploadThenRequest(context: Context, media: LocalMedia) {
        uploadMedia(context, media) { url ->
            if (TextUtils.isEmpty(url)) {
                listener?.onError(100)
                return@uploadMedia
            }
            requestCartoon(url)
        }
    }

    fun setListener(cartoonChangeListener: CartoonChangeListener) {
        this.listener = cartoonChangeListener
    }

    fun clearListener() {
        listener = null
    }

    fun showBeans() {
        listener?.showCartoonList(beans)
    }

    /**
     * selectedIndex is updated only after the upload starts, but the reply is asynchronous, so the
     * result is stored on the index that is selected when it returns. Out-of-range indexes are
     * ignored without changing the selection.
     */
    fun selectItem(context: Context, media: LocalMedia, newIndex: Int) {
        if (newIndex < 0 || newIndex >= beans.size) {
            return
        }
        val bean = beans[newIndex]
        if (bean.isDefault() || bean.isUnlock()) {
            listener?.onResultReceived(bean, newIndex, bean.isDefault())
        } else {
            uploadThenRequest(context, media)
        }
        selectedIndex = newIndex
    }

    fun saveResult(context: Context) {
        if (selectedIndex < 0 || selectedIndex >= beans.size) {
            return
        }
        // The toast does not return; saving still runs if entry 0 holds a result.
        if (selectedIndex == 0) {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
        // With no stored result, nothing is saved and no loading indicator appears.
        beans[selectedIndex].result?.run {
            AdManager2.showLoading(StringDecoder.decode(""))
            WallpaperMediaSaver.saveImage(context, resultUrl, object : SaveCallback {
                override fun onSuccess() {
                    AdManager2.hideLoading()
                    SaveSuccessDialog.show(context)
                }

                override fun onError(error: MediaSaveError) {
                    AdManager2.hideLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

}
