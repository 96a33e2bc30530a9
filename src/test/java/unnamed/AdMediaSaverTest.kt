/*
 * Saves a cached video while the platform reports Android P, then checks that a copy with the same
 * bytes lands in DCIM under a folder named after the app's package.
 */
package unnamed

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import android.os.Environment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdMediaSaverTest {

    @Test
    fun aFirstVideoSaveBeforeAndroidQMakesTheAppsFolder() {
        val app = RuntimeEnvironment.getApplication()
        val video = cacheFile("clip.mp4", "video".toByteArray())
        val sdk = Build.VERSION.SDK_INT
        // Robolectric reads SDK_INT as a plain static field; the finally block puts the real value
        // back so later tests don't run as P.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            assertTrue(AdMediaSaver.saveVideo(app, video.absolutePath))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }

        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), app.packageName + "/clip.mp4")
        assertEquals("video", saved.readText())
    }
}
