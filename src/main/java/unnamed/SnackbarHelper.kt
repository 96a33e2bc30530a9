/*
 * Shows a Snackbar on an Activity's content view whose default children are replaced by an
 * inflated layout holding the message, centered in the middle of the view. Any failure, including
 * a context that is not an Activity, returns null instead of throwing.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.noober.background.view.BLTextView
import com.dalritro.pipi.wallpaper.utils.R

object SnackbarHelper {
    /**
     * The default of -1 is Snackbar.LENGTH_SHORT.
     */
    fun makeCenterSnackbar(context: Context, message: String, duration: Int = -1): Snackbar? {
        try {
            val systemContent =
                (context as? Activity)?.findViewById<View>(android.R.id.content)
                    ?: throw IllegalArgumentException(StringDecoder.decode(""))
            val makeSys = Snackbar.make(systemContent, "", duration)
            val rootView = makeSys.view
            val c =
                LayoutInflater.from(context).inflate(R.layout.layout_center_toast, null)
            c.findViewById<BLTextView>(R.id.tv_center_toast).text = message
            // A transparent background and zero padding leave only the custom layout visible.
            rootView.setBackgroundColor(
                ContextCompat.getColor(
                    context, android.R.color.transparent
                )
            )
            rootView.setPadding(
                0, 0, 0, 0
            )
            (rootView as ViewGroup).removeAllViews()
            (rootView as ViewGroup).addView(
                c, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                })
            val layoutParams = (rootView as? ViewGroup)?.layoutParams
            // If the Snackbar's parent uses a different LayoutParams type, this cast throws and
            // the method returns null.
            val loc = layoutParams as FrameLayout.LayoutParams
            // Wrap-content width plus center gravity moves the bar from the bottom edge to the
            // center.
            loc.width = FrameLayout.LayoutParams.WRAP_CONTENT
            loc.gravity = Gravity.CENTER
            (rootView as? ViewGroup)?.layoutParams = loc
            makeSys.show()
            return makeSys
        } catch (e: Exception) {
            return null
        }
    }
}
