/*
 * Carries query pairs, signed header pairs and body text for signing; all default to empty.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class SignRequestInfo(
    var queryList: ArrayList<Pair<String, String>> = arrayListOf(),
    var signedHeadersList: ArrayList<Pair<String, String>> = arrayListOf(),
    var requestBodyStr: String = ""
)
