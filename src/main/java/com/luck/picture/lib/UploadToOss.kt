/*
 * Suspends while it uploads a LocalMedia file to OSS. It builds the remote object path from a
 * resolved directory, the device id and the media's file name. It then wraps that path and the
 * media's cached file path in OssParameters and awaits OssUploader.uploadAwait.
 */
package com.luck.picture.lib

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.DeviceInformation
import unnamed.AppConfig
import unnamed.ConfigHelper
import unnamed.OssUploader
import unnamed.StringDecoder

/**
 * 上传图片文件获取oss url地址
 */
suspend fun LocalMedia.uploadToOss(
    context: Context,
) = ConfigHelper.resolve(StringDecoder.decode("")).let { dir ->
    if (AppConfig.platformType == 1) StringDecoder.decode("") + dir +
        "/${DeviceInformation.deviceId}/${this.fileName}" else
        StringDecoder.decode("") + dir + "/${DeviceInformation.deviceId}/${this.fileName}"
}.run {
    OssParameters().apply {
        this.ossFilePath = this@run
        this.contentType = OssUploader.OssPathConfig.rootPath
        // The local file read for upload is cacheFileName, while fileName only names the remote
        // object.
        this.path = this@uploadToOss.cacheFileName
    }
}.let {
    // The function returns whatever uploadAwait produces.
    OssUploader.uploadAwait(context, it)
}
