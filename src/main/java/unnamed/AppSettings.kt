/*
 * Holds the app's identity as read-only values, copied from a Builder when build() is called. Each
 * setter stores its value and returns the same Builder, so the calls chain. A value that is never
 * set keeps the builder's default: 0 for the version code and empty text for the rest. Changing
 * the builder afterwards does not reach an AppSettings that was already built.
 */
package unnamed

/**
 * The app's identity (version, name, id, server, channel), built once at start and handed to [AppInfo.init].
 */
class AppSettings private constructor(builder: Builder) {

    val versionCode: Int = builder.versionCode
    val appName: String = builder.appName
    val appId: String = builder.appId
    val baseUrl: String = builder.baseUrl
    val channel: String = builder.channel

    class Builder {
        internal var versionCode: Int = 0
        internal var appName: String = ""
        internal var appId: String = ""
        internal var baseUrl: String = ""
        internal var channel: String = ""

        fun setVersionCode(versionCode: Int): Builder {
            this.versionCode = versionCode
            return this
        }

        fun setAppName(appName: String): Builder {
            this.appName = appName
            return this
        }

        fun setAppId(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        fun setChannel(channel: String): Builder {
            this.channel = channel
            return this
        }

        fun build(): AppSettings = AppSettings(this)
    }
}
