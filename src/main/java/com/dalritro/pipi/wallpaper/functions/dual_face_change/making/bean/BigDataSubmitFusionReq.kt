/*
 * Builds the request that submits a fusion task. The constructor passes BaseRequest a pair whose
 * map holds a Gson-encoded JSON string and a pair that carries materialId. The JSON combines the
 * one-based positions of the non-empty URLs, the keypoints, the boxes, the video number wrapped in
 * a one-entry list, and the URLs that pass TextChecker.isValid. positionsOf runs during
 * construction.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import unnamed.BaseRequest
import unnamed.StringDecoder
import unnamed.TextChecker

/**
 * 描述：提交融合任务请求
 *
 */
@Keep
data class BigDataSubmitFusionReq(
    val urlsList: List<String>,
    val bboxes: List<List<Int>>,
    val kpss: List<List<List<Double>>>,
    val materialId: String,
    val videoNo: String,
) : BaseRequest(
    StringDecoder.decode("") to mapOf(
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to Gson().toJson(
            mapOf(
                StringDecoder.decode("") to positionsOf(urlsList),
                StringDecoder.decode("") to kpss,
                StringDecoder.decode("") to bboxes,
                StringDecoder.decode("") to listOf(mapOf(StringDecoder.decode("") to videoNo)),
                StringDecoder.decode("") to urlsList.filter { TextChecker.isValid(it) }
            )
        ).toString(),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
    ),
    StringDecoder.decode("") to materialId
) {

    companion object {
        // 返回非空地址的序号（从1开始）
        fun positionsOf(list: List<String>): List<Int> {
            val positions = mutableListOf<Int>()
            // For example, ["a", "", "b"] yields [1, 3], and an empty list yields an empty list.
            list.forEachIndexed { index, it ->
                if (it.isEmpty()) {
                    // Only exactly empty strings are skipped, so whitespace-only entries still get
                    // a position.
                    return@forEachIndexed
                }
                positions.add(index + 1)
            }
            return positions
        }
    }

}
