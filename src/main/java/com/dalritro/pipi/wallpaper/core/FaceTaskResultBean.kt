/*
 * Holds a face task's status text, numeric status code and nullable video info.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class FaceTaskResultBean {
    var jobStatus = ""
    var jobStatusCode = 0
    var videoInfo :FaceTaskVideoInfo? =null
}
