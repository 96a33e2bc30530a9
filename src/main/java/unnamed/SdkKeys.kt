package unnamed

import android.app.Activity

/** The keys [SdkInitializer] builds the SDK's [AdConfig] from, and the app code the mine page shows. */
object SdkKeys {

    val appCode: String
        get() = StringDecoder.decode("")

    /** The platform adapter class of the ad core ([AdSource]), which the SDK's [AdConfig] names. */
    fun adapterClassName(): String = AdSource::class.java.name

    fun appNameKey(): String = StringDecoder.decode("")

    fun appVersionKey(): String = StringDecoder.decode("")

    fun connectTimeoutKey(): Int = 0

    fun blockedAppsKey(): String = StringDecoder.decode("")

    fun titleKey(): String = StringDecoder.decode("")

    fun splashUrlKey(): String = StringDecoder.decode("")

    fun cookieKey(): String = StringDecoder.decode("")

    fun localeKey(): String = StringDecoder.decode("")

    fun interstitialKey(): Class<out Activity>? = null

    fun rewardKey(): Class<out Activity>? = null

    fun userIdKey(): String = StringDecoder.decode("")

    fun channelKey(): String = StringDecoder.decode("")

    fun networkTypeKey(): String = StringDecoder.decode("")

    fun debugKey(): Boolean = false

    fun regionKey(): String = StringDecoder.decode("")

    fun modelKey(): String = StringDecoder.decode("")

    fun autoRefreshKey(): Boolean = false
}
