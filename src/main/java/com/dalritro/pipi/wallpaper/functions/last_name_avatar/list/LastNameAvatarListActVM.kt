/*
 * Loads and holds a list of categories for a screen: fetchTabList sends a POST through a
 * lifecycle-bound network scope, converts the JSON reply into CategoryBean items and publishes
 * them through LiveData that observers read.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.brimelor.wallpaper.networkv2.SerializationConverter
import unnamed.StringDecoder

class LastNameAvatarListActVM : ViewModel() {

  private val categoriesLiveData = MutableLiveData<List<CategoryBean>>()
  /**
   * Only the read-only LiveData type is exposed, so observers cannot set values themselves.
   */
  val categories: LiveData<List<CategoryBean>> get() = categoriesLiveData

  // Loads the tab categories; posts an empty list when the request fails.
  fun fetchTabList() {
    scopeNetLife {
      val cats = Post<List<CategoryBean>>(StringDecoder.decode("")) {
        converter = SerializationConverter()
        json(mapOf(StringDecoder.decode("") to StringDecoder.decode("")))
      }.await()
      // postValue is used because it can be called from any thread the coroutine resumes on.
      categoriesLiveData.postValue(cats)
    }.catch { _ ->
      categoriesLiveData.postValue(emptyList())
    }
  }

  companion object {
    private val emptyText: String = StringDecoder.decode("")
  }
}
