package unnamed

import androidx.annotation.Keep

/**
 * 在当前顶部页面展示插屏广告
 */
@Keep
class TopActivityAdMessage
