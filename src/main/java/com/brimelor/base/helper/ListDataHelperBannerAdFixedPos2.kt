/*
 * Acts as a no-argument function that returns -1 on every call.
 */
package com.brimelor.base.helper

object ListDataHelperBannerAdFixedPos2 : () -> Int {
    override operator fun invoke(): Int {
        return -1
    }
}
