/*
 * Serializable data holder with a single mutable request id field.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BigDataSubmitCheckPhotoResp(
    var requestId: String
) {
    companion object
}
