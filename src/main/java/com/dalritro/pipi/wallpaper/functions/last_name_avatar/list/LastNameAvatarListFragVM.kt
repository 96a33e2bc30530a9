/*
 * Fetches avatar materials one page at a time with a JSON POST built from the keyword and category
 * fields plus the page index. fetchList turns the network scope's result into a suspend return
 * value: it resumes with the parsed list, or with an empty list on failure. Set keyword and
 * category before calling, because the request body reads them when it runs.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import kotlin.Pair
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.StringDecoder

/**
 * 姓氏头像列表 VM：分页拉取头像素材
 */
class LastNameAvatarListFragVM : ViewModel() {
    var keyword: String = ""
    var category: String = ""

    /**
     * 返回当前页数据，以及是否可能还有下一页（本页条数达到 PAGE_SIZE）；请求失败时返回空列表
     */
    suspend fun fetchList(pageIndex: Int): Pair<List<LastNameAvatarMaterial>, Boolean> {
        // The caller stays suspended until one of the scope's branches resumes it.
        return suspendCoroutine { c ->
            scopeNetLife {
                val request = Post<List<LastNameAvatarMaterial>>(StringDecoder.xorDecode("")) {
                    json(
                        mapOf(
                            StringDecoder.xorDecode("") to keyword,
                            StringDecoder.xorDecode("") to category,
                            StringDecoder.xorDecode("") to 0,
                            StringDecoder.xorDecode("") to StringDecoder.xorDecode(""),
                            StringDecoder.xorDecode("") to pageIndex,
                            StringDecoder.xorDecode("") to PAGE_SIZE
                        )
                    )
                }
                val result = request.await()
                // With PAGE_SIZE 10, 10 items give true and 7 give false; a full final page costs
                // one extra empty fetch.
                c.resume(Pair(result, result.size >= PAGE_SIZE))
            }.catch {
                // A failure looks like an empty last page, so paging stops.
                c.resume(Pair(emptyList(), false))
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
        private val DECODED_TEXT: String = StringDecoder.xorDecode("")
    }
}
