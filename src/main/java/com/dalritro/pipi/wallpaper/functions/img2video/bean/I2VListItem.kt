package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * An image-to-video template of the list: cover, sample video, how many photos it takes
 * ([imgType]: 0 one photo, 1 a group photo), whether the photos must show a face, VIP only,
 * and what the submit request sends for it.
 */
@Serializable
data class I2VListItem(
    var id: Int = 0,
    var materialName: String = "",
    var suiteName: String = "",
    var thumbUrl: String = "",
    var videoUrl: String = "",
    var vipStatus: Int = 0,
    var imgType: Int = 0,
    var checkFace: Int = 0,
    var waitTime: Int = 0,
    var prompt: String = "",
    var animationId: String = "",
    var musicData: I2VMusicData? = null,
    var rawData: I2VRawData? = null,
    var phToVodGraphDtos: List<PhToVodGraphDto> = emptyList()
) : java.io.Serializable

@Serializable
data class I2VMusicData(
    var musicId: String = ""
) : java.io.Serializable

@Serializable
data class I2VRawData(
    var jsonEntity: I2VJsonEntity? = null
) : java.io.Serializable

@Serializable
data class I2VJsonEntity(
    var rhythmDancePath: String = "",
    var segments: List<I2VSegment> = emptyList()
) : java.io.Serializable

@Serializable
data class I2VSegment(
    var startTimeCode: String = ""
) : java.io.Serializable
