package unnamed

import android.content.Intent

/** Reads how a screen was opened. */
object IntentChecker {

    /**
     * True when the screen was opened into a new task (from the home-screen widget or a
     * notification) rather than from the app's own screens, so going back should land on the main screen.
     */
    fun shouldReturnToMain(intent: Intent?): Boolean {
        return intent != null && (intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0
    }
}
