/*
 * Builds the item list for a paged feed. It copies each page's items and appends an ad
 * placeholder, made by the caller's factory, after the chosen items. Positions are counted across
 * pages by a counter that only reset clears.
 */
package com.brimelor.base.helper

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 列表数据处理：把服务端分页数据逐页拼进列表，并在配置的位置插入信息流广告占位。
 *
 * - 固定广告 [ListAdType.FIXED_AD]：排在第 fixedAdPos 条内容之后，只插一次
 * - 间隔广告 [ListAdType.N21_AD]：固定广告之后每 n21AdPos 条内容插一个
 *
 * 位置由 AppConfig 下发（listFixedAd_sm / listN21Ad_sm），小于等于 0 表示不插；
 * 页码回到第一页时须先 [reset]。
 */
class ListDataHelper(
    private val fixedAdPos: () -> Int = ListDataHelperFixedAdPos2,
    private val n21AdPos: () -> Int = ListDataHelperN21AdPos2
) {

    enum class ListAdType {
        NULL,
        N21_AD,
        FIXED_AD
    }

    // 已拼进列表的内容条数（不含广告）
    private var contentCount = 0

    fun reset() {
        contentCount = 0
    }

    fun mapToItems(
        list: List<MultiItemEntity>,
        createAd: (ListAdType) -> MultiItemEntity
    ): MutableList<MultiItemEntity> {
        // Both positions are read once per call, so every item of one page is placed using the
        // same pair of values.
        val fixed = fixedAdPos()
        val interval = n21AdPos()
        val result = ArrayList<MultiItemEntity>(list.size)
        list.forEach { item ->
            result.add(item)
            contentCount++
            val adType = when {
                fixed > 0 && contentCount == fixed -> ListAdType.FIXED_AD
                interval > 0 && contentCount > fixed.coerceAtLeast(0) &&
                        (contentCount - fixed.coerceAtLeast(0)) % interval == 0 -> ListAdType.N21_AD
                else -> ListAdType.NULL
            }
            if (adType != ListAdType.NULL) {
                result.add(createAd(adType))
            }
        }
        return result
    }
}
