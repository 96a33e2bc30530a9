package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (README): starts the launcher activity of the manifest as Android would, follows
 * each activity it starts, and writes the view tree of the screen it ends on to target/start-screen.txt.
 * Not one of the tests: surefire runs it only when named (-Dtest=AppStart).
 */
// MainApplication is not in the build yet (README): a plain Application hosts the start for now
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val out = File("target/start-screen.txt")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: Activity? = null
        val log = StringBuilder()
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
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
            intent = shadowOf(screen).nextStartedActivity
        }
        screen?.let { dump(it.window.decorView, "", log) }
        out.writeText(log.toString())
        print(log)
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
