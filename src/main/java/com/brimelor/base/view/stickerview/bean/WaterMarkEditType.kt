package com.brimelor.base.view.stickerview.bean

/**
 * Which field of a watermark an edit row changes.
 */
enum class WaterMarkEditType
