/*
 * Turns a JSON response body into a pass flag, a list of reason strings and a list of detections,
 * each pairing a location vector with its keypoints. parse never throws: any exception yields a
 * failed result carrying one decoded reason.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import org.json.JSONObject
import unnamed.StringDecoder

@Keep
data class BigDataCheckPhotoResult(
    val isOk: Boolean,
    val reason: List<String>,
    val detections: List<Detection>
) {
    @Keep
    data class Detection(
        val location: List<Double>,
        val keypoints: List<List<Double>>
    )

    companion object {
        fun parse(body: String): BigDataCheckPhotoResult {
            return try {
                val root = JSONObject(body)
                // A missing or non-boolean flag reads as false.
                val isOk = root.optBoolean(StringDecoder.decode(""), false)
                // A missing reason array gives an empty list; optString turns non-string entries
                // into text.
                val reason = root.optJSONArray(StringDecoder.decode(""))?.let { arr ->
                    (0 until arr.length()).map { idx ->
                        arr.optString(idx)
                    }
                }.orEmpty()
                val locationsArr = root.optJSONArray(StringDecoder.decode(""))
                val keypointsArr = root.optJSONArray(StringDecoder.decode(""))
                val detections = mutableListOf<Detection>()
                // If either array is absent, the result has no detections.
                if (locationsArr != null && keypointsArr != null) {
                    // Detections are paired by index, so extra entries in the longer array are
                    // dropped: 3 locations and 2 keypoint sets give 2 detections.
                    val count = minOf(locationsArr.length(), keypointsArr.length())
                    for (i in 0 until count) {
                        // A non-array location becomes an empty list, and non-numeric entries
                        // become NaN through optDouble.
                        val location = locationsArr.optJSONArray(i)?.let { loc ->
                            (0 until loc.length()).map { idx -> loc.optDouble(idx) }
                        }.orEmpty()
                        val kpArr = keypointsArr.optJSONArray(i)
                        val keypoints = if (kpArr != null) {
                            (0 until kpArr.length()).map { kpIdx ->
                                // Each keypoint is an (x, y) pair; a missing entry becomes an empty list
                                kpArr.optJSONArray(kpIdx)?.let { point ->
                                    listOf(point.optDouble(0), point.optDouble(1))
                                }.orEmpty()
                            }
                        } else {
                            emptyList()
                        }
                        detections += Detection(location, keypoints)
                    }
                }
                BigDataCheckPhotoResult(isOk, reason, detections)
            } catch (ex: Exception) {
                // This branch also covers a body that is not valid JSON, since the JSONObject
                // constructor throws.
                BigDataCheckPhotoResult(false, listOf(StringDecoder.decode("")), emptyList())
            }
        }
    }
}
