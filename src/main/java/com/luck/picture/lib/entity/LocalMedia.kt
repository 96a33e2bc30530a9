package com.luck.picture.lib.entity

import com.brimelor.base.tc.DetectResponse
import java.io.Serializable

/**
 * A picked photo or video of the app's picture-selector fork: where it is, the local copy the
 * face check and upload read, and the faces the check found in it.
 */
class LocalMedia : Serializable {
    /** The picked file's path (a content uri on newer systems). */
    var path: String = ""

    /** The picked file's absolute path on disk. */
    var realPath: String = ""

    var fileName: String = ""

    var width: Int = 0

    /** The picked file's size in bytes. */
    var size: Long = 0

    /** Set when the photo is one of an I2V template's sample pictures: its address and id. */
    var i2VSampleOriginUrl: String? = null

    var i2VSampleId: Int = 0

    /** The picked file's path or content uri, as the selector gave it (the crop result if cropped). */
    var smartPath: String = ""

    /** The app's own copy of the picked file, made before the face check and upload. */
    var cacheFileName: String = ""

    /** The faces found in the photo (and the face the user chose). */
    var detectResponse: DetectResponse = DetectResponse()
}
