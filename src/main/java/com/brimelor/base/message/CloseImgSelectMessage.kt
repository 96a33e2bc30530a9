package com.brimelor.base.message

import androidx.annotation.Keep

/**
 * 选图页被关闭
 */
@Keep
class CloseImgSelectMessage
