package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.HostConfig
import java.io.File
import java.util.concurrent.TimeUnit
import unnamed.startAsAppServer
import unnamed.stopAsAppServer

/**
 * The start command (README): Robolectric creates the manifest's application (MainApplication) and runs its
 * onCreate, as Android does; then this starts the launcher activity of the manifest as Android would, lets its
 * steps run, follows each activity it starts, and writes the view tree of the screen it ends on to
 * target/start-screen.txt. Where a screen waits for the user it does what a first-time user would: it
 * agrees to the privacy consent and skips the gender choice. The server is the one -Dapp.server names;
 * without it a local server that fails every call (the steps take their failure paths). Where a step
 * throws, it writes what was thrown and the screen it stopped on.
 * Not one of the tests: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = if (System.getProperty(HostConfig.SERVER_PROPERTY).isNullOrEmpty()) MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
            }
            startAsAppServer()
        } else null
        val app = RuntimeEnvironment.getApplication()
        val out = File("target/start-screen.txt")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: Activity? = null
        val log = StringBuilder()
        log.append("created ").append(app.javaClass.name).append('\n')
        try {
            while (intent != null) {
                val name = intent.component!!.className
                log.append("started ").append(name).append('\n')
                val cls = try {
                    Class.forName(name).asSubclass(Activity::class.java)
                } catch (e: ClassNotFoundException) {
                    log.append(name).append(" is not in the build yet\n")
                    break
                }
                screen = Robolectric.buildActivity(cls, intent).setup().get()
                intent = next(screen, log)
            }
        } catch (e: Throwable) {
            log.append("stopped: ").append(e).append('\n').append("  at ").append(e.stackTrace.take(6).joinToString("\n  at ")).append('\n')
        }
        screen?.let { dump(it.window.decorView, "", log) }
        out.writeText(log.toString())
        print(log)
        server?.let {
            it.stopAsAppServer()
        }
    }

    // lets the screen run (the server calls run on their own threads) until it starts another activity
    private fun next(screen: Activity, log: StringBuilder): Intent? {
        val end = System.currentTimeMillis() + if (screen.javaClass.simpleName == "MainActivity") 3_000 else 20_000
        var skipped = false
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            shadowOf(screen).nextStartedActivity?.let { return it }
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog is AlertDialog && dialog.isShowing) {
                val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                log.append("tapped \"").append(button.text).append("\"\n")
                button.performClick()
            }
            if (screen.javaClass.simpleName == "GenderSelectAct" && !skipped) {
                skipped = true
                log.append("tapped skip\n")
                screen.findViewById<View>(R.id.tvPass).performClick()
            }
            Thread.sleep(5)
        }
        return null
    }

    private fun dump(view: View, indent: String, log: StringBuilder) {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        log.append(indent).append(view.javaClass.name)
        if (id != null) log.append(" #").append(id)
        if (view.visibility != View.VISIBLE) log.append(" (hidden)")
        if (view is android.widget.TextView && view.text.isNotEmpty()) log.append(" \"").append(view.text).append('"')
        log.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ", log)
    }
}
