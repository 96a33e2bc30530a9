/*
 * Hands the copied destination file to the callback's onSuccess when run as a function.
 */
package com.luck.picture.lib

import unnamed.CommonCallback
import java.io.File

class CopyDoneAction(  private val callBack: CommonCallback<File, Any>,
                       private val destFile: File): () -> Unit {
    override fun invoke() {
        callBack.onSuccess(destFile)
    }
}
