/*
 * Holds app-wide settings and session state in one object. Some of it lives in memory and some in
 * SPUtils preferences. The launch counter, agreement flag, user info JSON, session and gender code
 * are read and written under keys produced by StringDecoder. Mode, body type, tab and config are
 * kept only in memory. requestDeviceLogin fetches account data through ApiClient2, stores it with
 * saveUserInfo and broadcasts it on EventBus. buildDeviceJson gathers app, version and device
 * details plus the stored gender into one payload, and the localized getters pick
 * language-specific text from LookupTables maps.
 */
package unnamed

import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.AppStyle
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.bean.DeviceInfo
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.AppMode
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.MainBodyType
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

internal object AppPreferences {

    private val loaded: Boolean = false
    /**
     * Preference key for the stored gender code, shared by setGender and loadGenderFromPrefs so
     * both touch the same entry.
     */
    private val genderKey: String =StringDecoder.decode("")
    var appConfig: AppConfigBean? = null
    var mainTab: MainTabBean? = null
    /**
     * Cached result of loadGenderFromPrefs; it stays null until getGender or setGender first loads
     * it.
     */
    private var gender: GenderEnum? = null
    var appMode = AppMode.IAA
    var mainBodyType: MainBodyType = MainBodyType.COMPANY
    /**
     * In-memory session; loadUserSession fills it from preferences once and afterwards returns
     * this cached copy.
     */
    var userSession: CacheEntry? = null
    /**
     * Set by markExitRequested and cleared by exitApp; nothing persists it, so it resets with the
     * process.
     */
    private var finishing = false

    fun isAuthorized(): Boolean {
        return SdkInitializer.isActivated()
    }

    fun isDeviceReady(): Boolean {
        // Requires both SDK activation and a current language code equal to one decoded constant;
        // if either fails, the result is false.
        return SdkInitializer.isActivated() && AppInfo
            .getLanguageCode() == StringDecoder.decode("")
    }

    interface ResultCallback {
        fun onResult(result: Int)
    }

    /**
     * The callback gets 1 only when the response holds parseable data with a non-null accountInfo,
     * and gets 0 on failure; a success without account info produces no callback at all.
     */
    fun requestDeviceLogin(callback: ResultCallback? = null) {
        ApiClient2().getDefault(object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                var deviceInfo: DeviceInfo? = null
                if (json != null) {
                    // optString yields an empty string when the field is absent, which Gson parses
                    // to null, so the block below is skipped.
                    val dataStr = json.optString(StringDecoder.decode(""))
                    deviceInfo = GsonUtils.fromJson(dataStr, DeviceInfo::class.java)
                }

                if (deviceInfo != null) {
                    val accountInfo = deviceInfo.accountInfo
                    if (accountInfo != null) {
                        saveUserInfo(accountInfo)
                        val deviceLoginMessage = DevicesLoginMessage(accountInfo)
                        EventBus.getDefault().post(deviceLoginMessage)
                        callback?.onResult(1)
                    }
                }
            }

            override fun onFailure(json: JSONObject?) {
                callback?.onResult(0);
            }

        })
    }

    fun isFeatureReady(): Boolean {
        if (loaded && isDeviceReady()) {
            return true
        }
        return false
    }

    /**
     * Both mode checks compare the in-memory appMode, which starts as IAA and is not persisted
     * here.
     */
    val isIapMode: Boolean
        get() = appMode == AppMode.IAP

    val isIaaMode: Boolean
        get() = appMode == AppMode.IAA

    val isUnsupported: Boolean
        get() = false

    /**
     * Defaults to 0 when incrementLaunchCount has never run.
     */
    fun getLaunchCount(): Int {
        return SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)
    }

    /**
     * Read-increment-write on preferences: a stored 4 becomes 5, and a missing entry becomes 1.
     */
    fun incrementLaunchCount() {
        val count = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0) + 1
        Tag.logWithTag(StringDecoder.decode("") + count)
        SPUtils.getInstance().put(StringDecoder.decode(""), count)
    }

    /**
     * True only after exactly one persisted increment; a fresh install that has not yet
     * incremented reads 0 and returns false.
     */
    fun isFirstLaunch(): Boolean {
        return getLaunchCount() == 1
    }

    fun markExitRequested() {
        finishing = true
    }

    fun isExitRequested(): Boolean {
        return finishing
    }

    /**
     * Finishes every activity tracked by ActivityUtils, then clears the exit flag so a later
     * isExitRequested returns false.
     */
    fun exitApp() {
        ActivityUtils.finishAllActivities()
        finishing = false
    }

    /**
     * Serves as the preference key for the agreement flag; reassigning it makes hasAgreed and
     * saveAgreed use a different entry.
     */
    var pushToken= StringDecoder.decode("")
    /**
     * Defaults to false when nothing has been saved under that key.
     */
    fun hasAgreed(): Boolean {
        return SPUtils.getInstance().getBoolean(pushToken, false)
    }

    fun saveAgreed() {
        SPUtils.getInstance().put(pushToken, true)
    }

    fun hasUserSession(): Boolean {
        return userSession != null
    }

    /**
     * Returns an empty string when there is no session, so callers always get a non-null token.
     */
    fun getUserToken(): String {
        return userSession?.name ?: ""
    }

    fun saveUserInfo(userInfo: DeviceUserInfo) {
        val userInfoJson = GsonUtils.toJson(userInfo)
        // Stored as a Gson JSON string, replacing any earlier record under the same key.
        SPUtils.getInstance().put(StringDecoder.decode(""), userInfoJson)
    }

    fun isVip(): Boolean {
        val userInfo = getStoredUserInfo()
        // A missing or empty stored record counts as not VIP; only a vip value of 1 qualifies.
        return userInfo != null && userInfo.vip == 1
    }

    fun getStoredUserInfo(): DeviceUserInfo? {
        val userInfoStr = SPUtils.getInstance().getString(StringDecoder.decode(""))
        return if (TextUtils.isEmpty(userInfoStr)) null else GsonUtils.fromJson(
            userInfoStr,
            DeviceUserInfo::class.java
        )
    }

    /**
     * Memory is checked first, so once a session is loaded or assigned, later preference changes
     * are not reread. An empty stored string returns null and leaves userSession unset.
     */
    fun loadUserSession(): CacheEntry? {
        if (userSession != null) {
            return userSession
        }
        val sessionStr = SPUtils.getInstance().getString(StringDecoder.decode(""))
        if (!TextUtils.isEmpty(sessionStr)) {
            userSession = GsonUtils.fromJson(sessionStr, CacheEntry::class.java)
            return userSession
        }
        return null
    }

    fun buildDeviceJson(): JSONObject {
        // Captured once so the timestamp field and the signature are built from the same value.
        val timestamp = System.currentTimeMillis()
        val json = JSONObject()
        val appInfo = AppInfo
        val appVersion = AppVersionHelper
        val deviceInfo = DeviceInformation

        json.put(StringDecoder.decode(""), appInfo.getAppKey())
        json.put(StringDecoder.decode(""), appInfo.getAppKey())
        json.put(
            StringDecoder.decode(""), AESUtils.encrypt(
                deviceInfo.getDeviceInfo()
            )
        )
        json.put(StringDecoder.decode(""), timestamp)
        json.put(
            StringDecoder.decode(""),
            AESUtils.generateSign(timestamp, StringDecoder.decode(""))
        )
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), appVersion.getVersionName(appInfo.getContext()))
        json.put(StringDecoder.decode(""), appVersion.getVersionCode(appInfo.getContext()))
        json.put(
            StringDecoder.decode(""),
            appVersion.getVersionCode(appInfo.getContext()).toString()
        )
        json.put(StringDecoder.decode(""), appVersion.getVersionName(appInfo.getContext()))
        json.put(StringDecoder.decode(""), deviceInfo.getDeviceModel())
        json.put(StringDecoder.decode(""), deviceInfo.getDeviceModel())
        json.put(StringDecoder.decode(""), deviceInfo.getOsVersion())
        json.put(StringDecoder.decode(""), deviceInfo.getScreenSize())
        json.put(StringDecoder.decode(""), appVersion.getPackageName())
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), appInfo.getAppChannel())
        json.put(StringDecoder.decode(""), appInfo.getLanguageCode())
        json.put(StringDecoder.decode(""), appInfo.getLanguageCode())
        json.put(StringDecoder.decode(""), deviceInfo.getOsVersion())
        json.put(StringDecoder.decode(""), deviceInfo.getLanguage())
        json.put(StringDecoder.decode(""), deviceInfo.deviceId)
        json.put(StringDecoder.decode(""), deviceInfo.getNetworkType())
        // Activation state is sent as a JSON boolean.
        json.put(StringDecoder.decode(""), SdkInitializer.isActivated())
        // Gender is added only when a BOY or GIRL code is stored; UNKNOWN leaves the field out
        // entirely.
        val gender = loadGenderFromPrefs()
        if (gender != GenderEnum.UNKNOWN) {
            json.put(StringDecoder.decode(""), gender.getCode())
        }
        return json
    }

    /**
     * Derived from mainBodyType, which defaults to COMPANY; neither flag is stored in preferences.
     */
    val isCompanyBody: Boolean
        get() = mainBodyType == MainBodyType.COMPANY

    val isPersonalBody: Boolean
        get() = mainBodyType == MainBodyType.PERSONAL

    /**
     * Loads lazily on the first call and then caches the result; a stored code matching neither
     * gender caches and returns UNKNOWN.
     */
    fun getGender(): GenderEnum {
        if (gender == null) {
            gender = loadGenderFromPrefs()
        }
        return gender ?: GenderEnum.GIRL
    }

    /**
     * Writes the code first and then reloads, so the cached value matches what was persisted.
     */
    fun setGender(gender: GenderEnum) {
        SPUtils.getInstance().put(genderKey, gender.getCode())
        refreshGender()
    }

    private fun refreshGender() {
        gender = loadGenderFromPrefs()
    }

    private fun loadGenderFromPrefs(): GenderEnum {
        // A missing entry reads as -1; any code matching neither BOY nor GIRL maps to UNKNOWN.
        val code = SPUtils.getInstance().getInt(genderKey, -1)
        return when (code) {
            GenderEnum.BOY.getCode() -> GenderEnum.BOY
            GenderEnum.GIRL.getCode() -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    /**
     * Each localized getter recomputes on every access from its LookupTables map and the current
     * language.
     */
    val localizedName: String
        get() = selectLocalizedValue(LookupTables.getActiveMap())

    val localizedSubtitle: String
        get() = selectLocalizedValue(LookupTables.getSecondaryMap())

    val localizedDescription: String
        get() = selectLocalizedValue(LookupTables.getPrimaryMap())

    // Picks the entry for the current language, falling back to the default key.
    private fun selectLocalizedValue(map: HashMap<String, String>): String {
        // If the language code is not a key, the map must contain the decoded fallback key, or the
        // !! throws a NullPointerException.
        val languageCode = AppInfo.getLanguageCode()
        return if (map.keys.contains(languageCode)) {
            map[languageCode]!!
        } else {
            map[StringDecoder.decode("")]!!
        }
    }

    private fun shouldControlAppStyle(): Boolean {
        // With no tab loaded, app style control defaults to true.
        return mainTab?.controlAppStyle ?: true
    }

    /**
     * Gives NO_NATURAL_MODE only when a tab exists with naturalStatus false; a null tab keeps
     * NATURAL_MODE.
     */
    private fun resolveAppStyle(): AppStyle {
        var style = AppStyle.NATURAL_MODE
        if (mainTab != null && !mainTab!!.naturalStatus) {
            style = AppStyle.NO_NATURAL_MODE
        }
        return style
    }
}
