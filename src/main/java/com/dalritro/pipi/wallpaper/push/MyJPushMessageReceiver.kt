/*
 * Receives JPush callbacks, and most of them only log through Tag.logInternal. A custom
 * (pass-through) message is the one case that does more: its message text is passed to
 * PushNotificationCustomManager.showCustomMessage, which builds and posts a notification. Command
 * results and non-empty registration IDs are logged with their values.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.brimelor.wallpaper.base.constants.Tag

import unnamed.StringDecoder

/**
 * 极光推送广播接收类
 */
class MyJPushMessageReceiver : JPushMessageReceiver() {
    /**
     * 收到服务器消息回调处理
     * @param context
     * 上下文
     * @param cmdMessage
     * 参数
     */
    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        // A null cmdMessage still logs, and the safe call inserts the text "null".
        Tag.logInternal("${StringDecoder.decode("")}${cmdMessage?.cmd}")
    }

    /**
     * Custom messages arrive here rather than as system notifications, so the app must build its
     * own notification.
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // Returns silently when the context or the message is null, because showCustomMessage
        // needs both.
        if (context == null) return
        if (customMessage == null) return
        Tag.logInternal("${StringDecoder.decode("")}$customMessage")
        // The elvis return stops here when the message text is null; otherwise the text is treated
        // as JSON by showCustomMessage.
        PushNotificationCustomManager.showCustomMessage(context, customMessage.message ?: return)
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Tag.logInternal(StringDecoder.decode(""))
    }


    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        Tag.logInternal(StringDecoder.decode(""))
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        Tag.logInternal(StringDecoder.decode(""))
    }


    override fun onRegister(context: Context?, registrationId: String?) {
        // TextUtils.isEmpty is true for both null and "", so only a real ID is logged.
        if (!TextUtils.isEmpty(registrationId)) {
            Tag.logInternal("${StringDecoder.decode("")}$registrationId")
        }
    }
}
