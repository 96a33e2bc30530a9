/*
 * Sets up the wallpaper app's global state when the process starts. attachBaseContext fills
 * DeviceIdHolder with configuration in every process. onCreate then stores the instance and runs
 * the SDK setup only in the main process. That setup goes through request config, networking, ads,
 * analytics, lifecycle tracking, HTTP headers, debug hooks, routing and the default
 * pull-to-refresh views. The order matters: initRequestConfig reads the lateinit instance, so
 * onCreate must assign it before anything else runs.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$app`
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter
import unnamed.AdLogger
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.AdSdkInitializer
import unnamed.AnalyticsManager
import unnamed.AppHelper
import unnamed.AppInfo
import unnamed.AppLifecycleObserver
import unnamed.AppPreferences
import unnamed.AppSettings
import unnamed.DeviceIdHolder
import unnamed.ExternalFileCache
import unnamed.HttpHeaderManager
import unnamed.RegionGate
import unnamed.SdkInitializer
import unnamed.StringDecoder
import unnamed.ThirdPartyInitializer

class MainApplication : Application() {

    /**
     * The companion keeps two references. instance is assigned in onCreate in every process, while
     * nullableInstance is set only at the end of main-process setup, so getNullableInstance
     * returns null in other processes and during early setup.
     */
    companion object {
        lateinit var instance: MainApplication
        private var nullableInstance: MainApplication? = null

        fun getNullableInstance(): MainApplication? {
            return nullableInstance
        }

        fun setApplication(application: MainApplication?) {
            nullableInstance = application
        }

        //创建顶部刷新控件
        private fun createHeader(
            context: MainApplication,
            context1: Context,
            refreshLayout: RefreshLayout
        ): RefreshHeader {
            // The header is built from the application argument, not from the creator's Context,
            // and the layout argument is ignored. createFooter works the same way.
            return MaterialHeader(context)
        }

        //创建底部刷新控件
        private fun createFooter(
            context: MainApplication,
            context1: Context,
            refreshLayout: RefreshLayout
        ): RefreshFooter {
            return ClassicsFooter(context)
        }

    }

    /**
     * This runs before onCreate, so DeviceIdHolder is populated before any SDK or helper
     * initialization reads it.
     */
    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        configureSettings()
    }


    override fun onCreate() {
        super.onCreate()
        Tag.logWithTag(StringDecoder.decode("") + System.currentTimeMillis())
        if (AppInfo.isDebug()) {
            AdLogger.enableDebug(true)
        }
        // The assignment must come before initOnMainProcess, because initRequestConfig passes
        // instance to AppInfo.init. Reading it earlier would throw
        // UninitializedPropertyAccessException.
        instance = this
        initOnMainProcess()
    }

    // Everything below runs only in the main process
    private fun initOnMainProcess() {
        // Only the process whose name equals the package name continues. Any other process of the
        // app returns here with no SDKs initialized.
        if (AppHelper.getProcessName(this) != packageName) {
            return
        }
        initRequestConfig()
        NetConfigHelper.init(this)
        // The ad SDK starts only when RegionGate.isInMainList returns false.
        if (!RegionGate.isInMainList()) {
            AdSdkInitializer.init(this)
        }
        AnalyticsManager.initialize(this)
        SdkInitializer.clearSession()
        ThirdPartyInitializer.init()
        // getNullableInstance only becomes non-null at this point, after the SDKs above have been
        // initialized.
        setApplication(this)
        registerActivityLifecycleCallbacks(AppLifecycleObserver)
        initHttpHeaders()
        initDebugTools()
        initArouter()
        setupRefreshLayout()
    }


    private fun configureSettings() {
        DeviceIdHolder.apply {
            setMainActivity(MainActivity::class.java.canonicalName?:StringDecoder.decode(""))  // 主界面完整类名
            setAppKey(StringDecoder.decode(""))
            // 1000 is passed as is. Its unit is defined inside DeviceIdHolder.
            setRequestTimeout(1000)
            setSecretKey("")
            setChannelId("")
            setPackageName(StringDecoder.decode(""))
            setUmengKey("")
            setTalkingDataKey("")
            setWechatAppId("")
            setQqAppId("")
            setBaiduKey("")
            setGdtAppId("")
            setFacebookId("")
            setTiktokKey("")
            setAdjustToken("")
            setAppsFlyerKey("")
            setAdmobId(StringDecoder.decode(""))
            setMaxKey("")
            setSentryDsn(StringDecoder.decode(""))
            setBuglyId(StringDecoder.decode(""))
        }
    }

    private fun initArouter() {
        // The log, debug and stack-trace switches are turned on before ARouter.init so they take
        // effect for initialization itself.
        if (unnamed.AppInfo.isDebug()) {
            ARouter.openLog()     // Print log
            ARouter.openDebug()   // Turn on debugging mode
            ARouter.printStackTrace() //  Print thrown exceptions
        }
        ARouter.init(this)
        // The app module's route group is added by hand after init, alongside what ARouter.init
        // registers.
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$app`())

    }
    private fun initDebugTools() {
        if (unnamed.AppInfo.isDebug()) {
            // The listener is installed only in debug builds. isValid forwards
            // SdkInitializer.isActivated and isEmpty forwards hasAcceptedPrivacy.
            unnamed.ExternalFileCache.setListener(object : unnamed.ExternalFileCache.CacheListener {
                override fun isValid(): Boolean {
                    return SdkInitializer.isActivated()
                }
                override fun isEmpty(): Boolean {
                    return SdkInitializer.hasAcceptedPrivacy()
                }

            })
        }
    }
    private fun initHttpHeaders() {
        unnamed.HttpHeaderManager.setHeaderProvider(
            object : unnamed.HttpHeaderManager.HeaderProvider {
                override fun getHeaders(): JSONObject? {
                    // Until privacy is accepted the provider returns null, so no device JSON goes
                    // into request headers before consent.
                    if (!SdkInitializer.hasAcceptedPrivacy())
                        return null
                    return AppPreferences.buildDeviceJson()
                }
            })
    }
    private fun initRequestConfig() {
        // The version code is fixed at 1 rather than read from the package info.
        val appSettings: unnamed.AppSettings = unnamed.AppSettings.Builder()
            .setVersionCode(1)
            .setAppName(StringDecoder.decode(""))
            .setAppId("")
            .setBaseUrl(StringDecoder.decode(""))
            .setChannel("")
            .build()
        unnamed.AppInfo.init(instance, appSettings)
    }


    private fun setupRefreshLayout() {

        // The application is captured so each lambda can hand it to the companion creators, which
        // build the views with it.
        val app = this
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, refreshLayout ->
            Companion.createHeader(app, context, refreshLayout)
        }

        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, refreshLayout ->
            Companion.createFooter(app, context, refreshLayout)
        }
    }



}
