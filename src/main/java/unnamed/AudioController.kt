package unnamed

import android.content.Context
import android.media.AudioManager

/**
 * Audio focus for screens that play their own background video (VipStateDialog): [pause] takes the
 * focus so other audio pauses, [reset] forgets a focus loss seen before, [stop] gives the focus back.
 */
object AudioController {

    private var focusLost = false

    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            focusLost = true
        }
    }

    private fun audioManager(): AudioManager? =
        AppInfo.getApplication().getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    @Suppress("DEPRECATION")
    fun pause() {
        audioManager()?.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }

    fun reset() {
        focusLost = false
    }

    @Suppress("DEPRECATION")
    fun stop() {
        audioManager()?.abandonAudioFocus(focusListener)
    }
}
