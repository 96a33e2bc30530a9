package com.luck.picture.lib

/** What the picture selector gives back: the picked items, or that the user left without picking. */
interface MediaResultListener<T> {
    fun onResult(result: ArrayList<T>?)

    fun onCancel()
}
