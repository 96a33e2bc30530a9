/*
 * Sends a tracking event for a failed task. Its JSON payload holds fixed fields, the user's gender
 * code, the material name and the failure message.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import org.json.JSONObject
import unnamed.AppPreferences
import unnamed.EventTracker4

internal suspend fun trackFailedBody(materialId: Int?, failMsg: String) {
    EventTracker4.track(
        unnamed.StringDecoder.decode(""),
        JSONObject().apply {
            put(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode(""))
            put(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode(""))
            put(unnamed.StringDecoder.decode(""), AppPreferences.getGender().code)
            // A null materialId becomes the string "null" through toString(), and that string is
            // then used as the lookup key.
            put(unnamed.StringDecoder.decode(""), I2VHelper.getMaterialNameById(materialId.toString()))
            put(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode(""))
            put(unnamed.StringDecoder.decode(""), failMsg)
        })
}
