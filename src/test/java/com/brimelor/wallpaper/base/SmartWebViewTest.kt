/*
 * Checks that one back key press on SmartWebView moves its web view back exactly one history
 * entry. The press is sent to onUnhandledKeyEvent as a down event and then an up event.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmartWebViewTest {

    @Test
    fun oneBackPressGoesBackOnePage() {
        val view = SmartWebView<Any>(Robolectric.buildActivity(Activity::class.java).setup().get())
        listOf("https://a.test/1", "https://a.test/2", "https://a.test/3").forEach { shadowOf(view.webView).pushEntryToHistory(it) }

        // Both halves of the press are sent, but goBack may run for only one of them. A count of 2
        // would mean each event acted.
        view.onUnhandledKeyEvent(view, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        view.onUnhandledKeyEvent(view, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))

        assertEquals(1, shadowOf(view.webView).goBackInvocations)
    }
}
