/*
 * Temporary credential triple; isOk is true only when all three strings are non-empty.
 */
package com.brimelor.base.tc

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class TCKeyBean(
    var tmpSecretId: String,
    var tmpSecretKey: String,
    var token: String
){
    fun isOk() = !TextUtils.isEmpty(tmpSecretId) && !TextUtils.isEmpty(tmpSecretKey) && !TextUtils.isEmpty(token)
}
