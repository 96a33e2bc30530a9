package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

// 定义一个数据类来存储视频项的数据
data class VideoItemData(
    val holder: BaseViewHolder,
    val playUrl: String,
    val videoLocalPath: String
)
