/*
 * Holds the list item picked for the detail screen; its name reads as an empty string until an
 * item is set.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem

import unnamed.StringDecoder

class I2VDetailVM : ViewModel() {

   var selectedItem: I2VListItem? = null
    val label: String = StringDecoder.decode("")

    fun getSelectedItemName(): String = selectedItem?.materialName ?: ""
}
