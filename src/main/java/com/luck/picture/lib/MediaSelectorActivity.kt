/*
 * Hosts the picture selector's fragment in a plain container. It finishes straight away when no
 * selection is waiting in pending.
 */
package com.luck.picture.lib

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/** The picture selector's screen: hosts [MediaSelectorFragment] for the selection [MediaSelector] opened. */
class MediaSelectorActivity : AppCompatActivity() {

    companion object {
        /** The selection waiting for this screen. */
        internal var pending: MediaSelector? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        // pending is empty when the screen is opened without MediaSelector, so it closes at once.
        val selector = pending
        if (selector == null) {
            finish()
            return
        }
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, MediaSelectorFragment())
                .commitNow()
        }
    }
}
