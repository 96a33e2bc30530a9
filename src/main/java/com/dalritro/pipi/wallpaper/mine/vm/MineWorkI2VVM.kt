/*
 * Holds the state for a paged list of image-to-video works. fetchList wraps a network Post in a
 * suspend call. A map of item ids tracks which items the user selected. deleteSelected posts the
 * selected ids and reports the outcome through deleteResult, clearing the selection whether the
 * call succeeds or fails.
 */
package com.dalritro.pipi.wallpaper.mine.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.HeaderPair
import unnamed.StringDecoder

class MineWorkI2VVM : ViewModel() {

    // 选择状态管理
    val selectedItems = HashMap<Int, Boolean>()

    // 删除结果
    val deleteResult = MutableLiveData<Boolean>()
    companion object {
        private const val PAGE_SIZE = 20
    }

    /**
     * 加载一页作品，返回列表及是否可能还有下一页；失败时返回空列表
     */
    suspend fun fetchList(page: Int): Pair<List<I2VWorkItem>, Boolean> = suspendCoroutine { continuation ->
        scopeNetLife {
            val data = Post<List<I2VWorkItem>>(StringDecoder.decode("")) {
                json(
                    HeaderPair(
                        StringDecoder.decode("") to StringDecoder.decode(""),
                        StringDecoder.decode("") to page,
                        StringDecoder.decode("") to PAGE_SIZE
                    )
                )
            }.await()
            // A full page (20 or more items) means another page may exist. For example, 12 items
            // marks the end.
            continuation.resume(Pair(data, data.size >= PAGE_SIZE))
        }.catch {
            // Any error resumes with an empty list and false, so callers treat a failure as a
            // final, empty page.
            continuation.resume(Pair(listOf(), false))
        }
    }

    /**
     * 检查是否有选中项
     */
    fun hasSelection(): Boolean = selectedItems.any { it.value }

    /**
     * 切换选择状态
     */
    fun toggleSelection(itemId: Int) {
        selectedItems[itemId] = !(selectedItems[itemId] ?: false)
    }

    /**
     * 清空所有选择
     */
    fun clearSelection() {
        selectedItems.clear()
    }

    /**
     * 检查单个项目是否被选中
     */
    fun isSelected(itemId: Int): Boolean {
        return selectedItems[itemId] ?: false
    }


    fun deleteSelected() {
        scopeNetLife {
            // Only ids whose flag is true are sent.
            val id = selectedItems.filter { it.value }.keys.toIntArray()
            Post<String>(
                StringDecoder.decode("")
            ) {
                json(
                    HeaderPair(
                        StringDecoder.decode("") to id
                    )
                )
            }.await()
            // 清空选择状态
            clearSelection()
            deleteResult.postValue(true)
        }.catch {
            // 清空选择状态
            clearSelection()
            deleteResult.postValue(false)
        }
    }

}
