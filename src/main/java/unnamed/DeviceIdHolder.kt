package unnamed

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPUtils
import java.util.UUID

/**
 * The keys of the SDKs the app uses, set once in MainApplication.attachBaseContext,
 * and the ids of this device.
 */
object DeviceIdHolder {

    private const val UUID_KEY = "device_uuid"

    private var mainActivity: String = ""
    private var appKey: String = ""
    private var requestTimeout: Int = 0
    private var secretKey: String = ""
    private var channelId: String = ""
    private var packageName: String = ""
    private var umengKey: String = ""
    private var talkingDataKey: String = ""
    private var wechatAppId: String = ""
    private var qqAppId: String = ""
    private var baiduKey: String = ""
    private var gdtAppId: String = ""
    private var facebookId: String = ""
    private var tiktokKey: String = ""
    private var adjustToken: String = ""
    private var appsFlyerKey: String = ""
    private var admobId: String = ""
    private var maxKey: String = ""
    private var sentryDsn: String = ""
    private var buglyId: String = ""

    fun setMainActivity(mainActivity: String) { this.mainActivity = mainActivity }
    fun setAppKey(appKey: String) { this.appKey = appKey }
    fun setRequestTimeout(requestTimeout: Int) { this.requestTimeout = requestTimeout }
    fun setSecretKey(secretKey: String) { this.secretKey = secretKey }
    fun setChannelId(channelId: String) { this.channelId = channelId }
    fun setPackageName(packageName: String) { this.packageName = packageName }
    fun setUmengKey(umengKey: String) { this.umengKey = umengKey }
    fun setTalkingDataKey(talkingDataKey: String) { this.talkingDataKey = talkingDataKey }
    fun setWechatAppId(wechatAppId: String) { this.wechatAppId = wechatAppId }
    fun setQqAppId(qqAppId: String) { this.qqAppId = qqAppId }
    fun setBaiduKey(baiduKey: String) { this.baiduKey = baiduKey }
    fun setGdtAppId(gdtAppId: String) { this.gdtAppId = gdtAppId }
    fun setFacebookId(facebookId: String) { this.facebookId = facebookId }
    fun setTiktokKey(tiktokKey: String) { this.tiktokKey = tiktokKey }
    fun setAdjustToken(adjustToken: String) { this.adjustToken = adjustToken }
    fun setAppsFlyerKey(appsFlyerKey: String) { this.appsFlyerKey = appsFlyerKey }
    fun setAdmobId(admobId: String) { this.admobId = admobId }
    fun setMaxKey(maxKey: String) { this.maxKey = maxKey }
    fun setSentryDsn(sentryDsn: String) { this.sentryDsn = sentryDsn }
    fun setBuglyId(buglyId: String) { this.buglyId = buglyId }

    fun getAppKey(): String = appKey
    fun getSecretKey(): String = secretKey

    /** The Android id of this device. */
    val deviceId: String
        get() = DeviceUtils.getAndroidID()

    /** An id made by the app and kept across starts, shown when the real id may not be read. */
    val fallbackDeviceId: String
        get() = DeviceUtils.getUniqueDeviceId()

    /** The advertising id; empty until the OAID SDK has answered. */
    var oaid: String = ""

    /** A random id made on the first start and kept. */
    val uuid: String
        get() {
            var id = SPUtils.getInstance().getString(UUID_KEY, "")
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString()
                SPUtils.getInstance().put(UUID_KEY, id)
            }
            return id
        }
}
