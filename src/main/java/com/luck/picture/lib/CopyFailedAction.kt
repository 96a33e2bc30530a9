/*
 * Reports a failed copy by calling the callback's onFailure with null.
 */
package com.luck.picture.lib

import unnamed.CommonCallback
import java.io.File

class CopyFailedAction( private val callBack: CommonCallback<File, Any>): () -> Unit {
    override fun invoke() {
        callBack.onFailure(null)
    }
}
