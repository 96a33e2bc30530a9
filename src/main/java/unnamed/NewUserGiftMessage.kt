package unnamed

import androidx.annotation.Keep

/**
 * 展示新人礼包弹窗；type 为 1 时用新人礼包的广告位
 */
@Keep
class NewUserGiftMessage(var type: Int)
