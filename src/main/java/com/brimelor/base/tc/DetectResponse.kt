/*
 * Holds face boxes and image size for a photo, and fromDetections builds one from detection
 * results. That path sets only FaceInfos, ImageWidth and bigDataOssUrl, so ImageHeight and
 * selectFaceInfo keep their defaults.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

import com.brimelor.base.bigdata.BigDataCheckPhotoResult


import unnamed.StringDecoder

@Keep
class DetectResponse {
    var FaceInfos: List<FaceInfo>? = null
    var ImageWidth: Int = 0
    var ImageHeight: Int = 0

    var selectFaceInfo: FaceInfo? = null

    var bigDataOssUrl: String = ""

    companion object {
        /**
         * 由检测结果构建响应，跳过坐标不足四个值的检测项
         */
        fun fromDetections(
            originalWidth: Int,
            list: List<BigDataCheckPhotoResult.Detection>,
            authenticCode: String,
        ): DetectResponse {
            val faceInfos: ArrayList<FaceInfo> = arrayListOf()
            list.forEach {
                val location = it.location
                if (location.size < 4) return@forEach
                // Location is read as left, top, right, bottom: [10, 20, 110, 220] gives X 10, Y
                // 20, Width 100, Height 200, each truncated by toInt.
                faceInfos.add(
                    FaceInfo(
                        X = location[0].toInt(),
                        Y = location[1].toInt(),
                        Width = (location[2] - location[0]).toInt(),
                        Height = (location[3] - location[1]).toInt(),
                        keyPoints = it.keypoints
                    )
                )
            }
            return DetectResponse().also {
                it.FaceInfos = faceInfos
                it.ImageWidth = originalWidth
                // substringBefore returns the whole code when the decoded delimiter is absent.
                it.bigDataOssUrl = authenticCode.substringBefore(StringDecoder.decode(""))
            }
        }
    }
}
