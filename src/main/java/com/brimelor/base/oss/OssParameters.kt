/*
 * Serializable, mutable file description; the storage path and content type default to empty
 * strings rather than null.
 */
package com.brimelor.base.oss

import java.io.Serializable

class OssParameters : Serializable {
    var id: String? = null
    var name: String? = null
    var path: String? = null
    var size: Long = 0L
    var mimeType: String? = null
    var ossFilePath: String = ""
    var contentType: String = ""
}
