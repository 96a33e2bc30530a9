/*
 * Turns a custom push JSON string into a notification and handles its click. showCustomMessage
 * parses the JSON and sets the text on a RemoteViews layout. It then hands bindBackground a lambda
 * that posts the notification, and only the colour branch runs that lambda. showNotification
 * builds the notification, attaches a PendingIntent to MyLauncherActivity that carries the flag
 * key and the raw JSON, and then posts it. On launch, hasCustomFlag recognises that intent and
 * handleOpenedIntent parses the JSON again to choose a page.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.AppInfo
import unnamed.EventTracker4
import unnamed.PushJumpHandler
import unnamed.StringDecoder

/**
 * Singleton, so requestCode is shared by every notification posted in the process.
 */
object PushNotificationCustomManager {

    /**
     * 自定义推送标示Key，通知栏消息点击后将会根据这个key来区分是否为自定义推送。
     */
    @JvmField
    val customFlagKey = StringDecoder.decode("")

    /**
     * The same id is used to create the channel and on the builder, and the two must match.
     */
    private val channelId = StringDecoder.decode("")

    /**
     * Request code for the next PendingIntent, changed on each notification so that each one gets
     * a distinct code.
     */
    private var requestCode = 1

    /**
     * 通知添加点击意图
     * @param builder NotificationCompat.Builder
     * @param msg String
     */
    private fun attachContentIntent(builder: NotificationCompat.Builder, msg: String) {
        val intent = Intent()
        intent.putExtra(customFlagKey, true)
        intent.putExtra(StringDecoder.decode(""), msg)
        intent.setClass(AppInfo.getApplication(), MyLauncherActivity::class.java)
        // Wraps the counter: 10001 resets to 1, which then becomes 2, so the codes used run from 2
        // to 10001.
        if (requestCode > 10000) {
            requestCode = 1
        }
        // The increment comes before use, so the first notification uses 2, not 1.
        requestCode++
        val contentIntent =
            PendingIntent.getActivity(
                AppInfo.getApplication(),
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        // With FLAG_UPDATE_CURRENT, a PendingIntent that reused a request code would have its
        // extras overwritten by the newer JSON.
        builder.setContentIntent(contentIntent)
    }

    /**
     * 显示通知栏
     * @param contentView RemoteViews 通知栏视图
     * @param msg String json字符串
     */
    private fun showNotification(contentView: RemoteViews, msg: String) {
        val manager =
            AppInfo.getContext().getSystemService(StringDecoder.decode("")) as NotificationManager
        val builder = NotificationCompat.Builder(AppInfo.getContext())
        builder.setSmallIcon(R.mipmap.icon)
        builder.setAutoCancel(true)
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setCategory(StringDecoder.decode(""))
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setDefaults(Notification.DEFAULT_VIBRATE)
        // The builder keeps only the last category set, so this value replaces the one set above.
        builder.setCategory(StringDecoder.decode(""))

        // Android 8.0 and later drop notifications that have no channel, so a channel is created
        // before posting. Creating a channel whose id already exists keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val id = channelId
            val name = StringDecoder.decode("")
            // 4 is NotificationManager.IMPORTANCE_HIGH, which allows heads-up display.
            val importance = 4
            val mChannel = NotificationChannel(id, name, importance)
            manager.createNotificationChannel(mChannel)
            builder.setChannelId(id)
        }

        //自定义通知栏视图
        builder.setContent(contentView)
        // The same views serve both the collapsed and the expanded layout.
        builder.setCustomBigContentView(contentView)

        //通知点击事件
        attachContentIntent(builder, msg)
        // The id is fixed, so a new custom push replaces the one already shown instead of stacking
        // beside it.
        manager.notify(101, builder.build())
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                contentName = StringDecoder.decode("")
            )
        )
    }

    @SuppressLint("RemoteViewLayout")
    fun showCustomMessage(context: Context, msg: String) {
        // Unlike handleOpenedIntent, this call has no try/catch, so a parse exception propagates
        // to onMessage.
        val bean = GsonUtils.fromJson<NotificationCustomBean>(msg, NotificationCustomBean::class.java)
        val contentView = RemoteViews(context.packageName, R.layout.custom_push_layout_1)
        //设置通知栏文案
        contentView.setTextViewText(R.id.copywritingContent, bean.copywritingContent)
        // Posting is deferred into a lambda so that bindBackground decides whether and when it
        // happens.
        val action: () -> Unit = { showNotification(contentView, msg) }
        bindBackground(bean, contentView, action)
    }

    /**
     * 绑定背景
     * @param bean NotificationCustomBean
     * @param contentView RemoteViews
     * @param action Function0<Unit>
     */
    private fun bindBackground(
        bean: NotificationCustomBean,
        contentView: RemoteViews,
        action: () -> Unit
    ) {
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
        // an unparseable value.
        if (!TextUtils.isEmpty(bean.backgroundColor)) {
            //背景颜色
            contentView.setInt(
                R.id.pusRooView,
                StringDecoder.decode(""),
                Color.parseColor(bean.backgroundColor)
            )
            // Runs after the colour is set, so the posted notification shows it.
            action()
        } else if (!TextUtils.isEmpty(bean.backgroundImage)) {
            //背景图片
        }
    }

    /**
     * 处理通知栏点击
     * @param activity Activity
     * @param json Intent
     */
    fun handleOpenedIntent(activity: Activity, json: Intent) {
        // Reads the JSON string that was stored on the click intent when the notification was
        // built.
        val stringExtra = json.getStringExtra(StringDecoder.decode(""))
        var bean: NotificationCustomBean? = null
        // Bad or missing JSON is caught and leaves bean null, which falls through to the default
        // target below.
        try {
            bean = GsonUtils.fromJson<NotificationCustomBean>(
                stringExtra,
                NotificationCustomBean::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A null bean falls back to a default PageTag.
        val target = bean?.getTargetPage_2() ?: PageTag("")
        val extra = bean?.extra
        // The jump runs only once MainActivity reports that it is initialized.
        if (target == PageTag("") && MainActivity.isInitialized()) {
            PushJumpHandler.jump()
        }
    }

    /**
     * 是否为自定义消息（自定义推送会有key）
     * @param intent Intent
     * @return Boolean
     */
    fun hasCustomFlag(intent: Intent): Boolean =
        intent.getBooleanExtra(customFlagKey, false)


}
