/*
 * Opens another app's profile or chat link for a chosen LinkType, using link info requested once
 * through ApiClient2 and then cached in currentInfo. openLinkOrFetch uses the cache or fetches,
 * parses one JSON string field with Gson, stores it and opens. openLink picks the key field for
 * the type and one of three openers. Each opener checks that an app is installed, showing a toast
 * and stopping if not, then appends the key to a URL prefix and starts an intent carrying that
 * URI.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.LinkType
import com.brimelor.wallpaper.base.bean.MediaLinkInfo
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject

object LinkOpener {
    /**
     * Set only after a successful fetch; while it is null, every call sends a new request.
     */
    var currentInfo: MediaLinkInfo? = null

    private fun openKuaiShou(context: Context, path: String) {
        // Any exception is swallowed here, so a failure gives the user no feedback.
        try {
            if (!AppUtils.isAppInstalled(StringDecoder.decode(""))) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return
            }
            val kuaiShouUrl = StringDecoder.decode("") + path
            startUriIntent(context, kuaiShouUrl)
        } catch (e: Exception) {
        }
    }

    private fun openDouYin(context: Context, path: String) {
        try {
            if (!AppUtils.isAppInstalled(StringDecoder.decode(""))) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return
            }
            val douYinUrl = StringDecoder.decode("") + path
            startUriIntent(context, douYinUrl)
        } catch (e: Exception) {
        }
    }

    private fun openQq(context: Context, key: String) {
        try {
            if (!AppUtils.isAppInstalled(StringDecoder.decode(""))) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return
            }
            val qqGroupUrl =
                StringDecoder.decode("") + key
            startUriIntent(context,qqGroupUrl)
        } catch (e: Exception) {
        }
    }

    /**
     * Types without a matching branch, or whose key is null, do nothing; for example, QQ_GROUP
     * with a null qqGroupKey opens nothing.
     */
    private fun openLink(context: Context, type: LinkType, info: MediaLinkInfo) {
        when (type) {
            // Both QQ types share openQq and differ only in which key they pass.
            LinkType.QQ_CUSTOMER_SERVICES -> info.customerKey?.let { openQq(context, it) }
            LinkType.QQ_GROUP -> info.qqGroupKey?.let { openQq(context, it) }
            LinkType.DOU_YIN -> info.douYinUserId?.let { openDouYin(context, it) }
            LinkType.KUAI_SHOU -> info.kuaiShouUserId?.let { openKuaiShou(context, it) }
            else -> Unit
        }
    }

    private fun startUriIntent(context: Context, url: String?) {
        try {
            val intent = Intent()
            intent.data = Uri.parse(url)
            // NEW_TASK allows starting an activity from a context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            // Failures, such as no app handling the URI, are only logged.
            Tag.logWithTag(StringDecoder.decode(""))
        }
    }

    // Uses the cached link info if present, otherwise loads it first and caches it.
    fun openLinkOrFetch(context: Activity, type: LinkType) {
        currentInfo?.let {
            openLink(context, type, it)
        } ?: ApiClient2().requestMediaLinkInfo(object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null JSON object or missing field leaves the cache empty and opens nothing.
                val info = json?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson(
                        it,
                        MediaLinkInfo::class.java
                    )
                }
                if (info != null) {
                    currentInfo = info
                    openLink(context, type, info)
                }
            }

            // currentInfo stays null here, so the next call retries the request.
            override fun onFailure(json: JSONObject?) {
                ToastUtils.showShort(StringDecoder.decode(""))
            }

        })
    }
}
