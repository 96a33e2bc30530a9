/*
 * Registers two ad platforms with AdSourceManager, each described by an AdSourceConfig holding its
 * name, the class that starts its SDK and the class that makes its adapters.
 */
package unnamed

import android.app.Application

/**
 * 注册穿山甲、百度两个投放渠道（广点通、快手由 androidx.startup 的 SourceInitializer 注册）
 */
object AdSdkInitializer {

    fun init(application: Application) {
        // Only the name and the two classes are set; versionCode and appId keep their defaults, 0
        // and null.
        AdSourceManager.registerConfig(AdSourceConfig().apply {
            sdkName = "csj"
            providerClass = TTAdInitializer::class.java
            factoryClass = CsjAdapterFactory::class.java
        })
        AdSourceManager.registerConfig(AdSourceConfig().apply {
            sdkName = "baidu"
            providerClass = BaiduAdInitializer::class.java
            factoryClass = BaiduAdapterFactory::class.java
        })
    }
}
