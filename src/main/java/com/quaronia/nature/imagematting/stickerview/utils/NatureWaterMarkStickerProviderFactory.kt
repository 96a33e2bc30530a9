/*
 * Builds watermark data and views. getWaterMarkViewData wraps a WaterMarkType in a
 * WaterMarkViewBean on the Default dispatcher. createWaterMarkView turns that bean into a view for
 * a given Context. The first must be called from a coroutine, and its result can be passed to the
 * second.
 */
package com.quaronia.nature.imagematting.stickerview.utils

import android.content.Context
import com.brimelor.base.view.stickerview.bean.WaterMarkType
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView
import com.brimelor.base.view.stickerview.watermark.RecordWaterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Description: 水印生成工厂
 */
object NatureWaterMarkStickerProviderFactory {


    suspend fun getWaterMarkViewData(
        type: WaterMarkType,
    ): WaterMarkViewBean {
        return withContext(Dispatchers.Default) {
            WaterMarkViewBean(waterMarkType = type)
        }
    }


    fun createWaterMarkView(
        context: Context,
        waterMarkViewBean: WaterMarkViewBean
    ): BaseWaterMarkView {
        // Both branches construct a RecordWaterView with a null attribute set and style 0, so
        // every type currently yields the same view class.
        return when (waterMarkViewBean.waterMarkType) {
            WaterMarkType.BABY_GROWTH_RECORD_TYPE -> {
                RecordWaterView(context, null, 0, waterMarkViewBean)
            }
            else -> {
                RecordWaterView(context, null, 0, waterMarkViewBean)
            }
        }
    }

    const val WATER_MARK_TYPE = "type_water_mark"
    const val CUTE_STICKER_TYPE = "type_cute_sticker"

}
