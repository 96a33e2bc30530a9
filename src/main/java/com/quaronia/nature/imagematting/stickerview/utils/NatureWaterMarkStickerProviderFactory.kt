package com.quaronia.nature.imagematting.stickerview.utils

import android.content.Context
import com.quaronia.nature.imagematting.stickerview.bean.NatureWaterMarkType
import com.quaronia.nature.imagematting.stickerview.bean.NatureWaterMarkViewBean
import com.quaronia.nature.imagematting.stickerview.watermark.NatureBaseWaterMarkView
import com.quaronia.nature.imagematting.stickerview.watermark.NatureRecordWaterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Description: 水印生成工厂
 */
object NatureWaterMarkStickerProviderFactory {


    suspend fun getWaterMarkViewData(
        type: NatureWaterMarkType,
    ): NatureWaterMarkViewBean {
        return withContext(Dispatchers.Default) {
            NatureWaterMarkViewBean(waterMarkType = type)
        }
    }


    fun createWaterMarkView(
        context: Context,
        waterMarkViewBean: NatureWaterMarkViewBean
    ): NatureBaseWaterMarkView {
        return when (waterMarkViewBean.waterMarkType) {
            NatureWaterMarkType.BABY_GROWTH_RECORD_TYPE -> {
                NatureRecordWaterView(context, null, 0, waterMarkViewBean)
            }
            else -> {
                NatureRecordWaterView(context, null, 0, waterMarkViewBean)
            }
        }
    }

    const val WATER_MARK_TYPE = "type_water_mark"
    const val CUTE_STICKER_TYPE = "type_cute_sticker"

}
