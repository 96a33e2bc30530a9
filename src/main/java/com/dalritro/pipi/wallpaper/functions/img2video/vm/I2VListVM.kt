/*
 * Loads one page of list items by posting the page number and page size as JSON, turning the
 * network scope's callbacks into a single suspend result.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import unnamed.StringDecoder

class I2VListVM : ViewModel() {

    /**
     * 拉取指定页的列表，返回数据及是否满页（满页时可能还有下一页）；请求失败时返回空列表
     */
    suspend fun fetchList(page: Int): Pair<List<I2VListItem>, Boolean> = suspendCoroutine { cont ->
        scopeNetLife {
            val list = Post<List<I2VListItem>>(StringDecoder.decode("")) {
                json(mapOf(StringDecoder.decode("") to page, StringDecoder.decode("") to PAGE_SIZE))
            }.await()
            // A full page, such as 10 items, hints that more may follow; 7 items marks the last
            // page.
            cont.resume(Pair(list, list.size >= PAGE_SIZE))
        }.catch {
            // A failed request resumes with an empty last page, so the caller gets no exception.
            cont.resume(Pair(emptyList(), false))
        }
    }

    val pageName: String = StringDecoder.decode("")

    companion object {
        private const val PAGE_SIZE = 10
    }
}
