/*
 * Initializes MMKV with AppConfig's application, which MMKV needs before any store opens.
 */
package unnamed

import com.tencent.mmkv.MMKV

/**
 * 第三方库的初始化
 */
object ThirdPartyInitializer {

    fun init() {
        MMKV.initialize(AppConfig.application)
    }
}
