package com.dalritro.pipi.wallpaper.push

import cn.jpush.android.api.CustomMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A custom push message handed to the app's receiver (as the push SDK, a stand-in here, would) is built into the
 * custom notification. Posting it stops on a hidden string: PushNotificationCustomManager.showNotification asks
 * for the notification service by a hidden name ("" here), gets none, and its cast to NotificationManager throws,
 * so the notification and its PendingIntent to MyLauncherActivity are never made.
 */
@RunWith(RobolectricTestRunner::class)
class MyJPushMessageReceiverTest {

    @Test
    fun aCustomMessageGoesOnToPostTheNotificationWhereTheServiceNameStopsIt() {
        val app = RuntimeEnvironment.getApplication()
        val message = CustomMessage().apply { message = """{"copywritingContent":"New effects","backgroundColor":"#ff3366","targetPage":1}""" }

        val stop = assertThrows(NullPointerException::class.java) { MyJPushMessageReceiver().onMessage(app, message) }

        assertEquals("showNotification", stop.stackTrace.first { it.className == PushNotificationCustomManager::class.java.name }.methodName)
    }
}
