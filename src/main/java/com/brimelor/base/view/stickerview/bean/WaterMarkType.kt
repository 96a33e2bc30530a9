package com.brimelor.base.view.stickerview.bean

/**
 * Kind of watermark sticker; each kind has its own view.
 */
enum class WaterMarkType {
    BABY_GROWTH_RECORD_TYPE
}
