/*
 * Inline reified helpers that start an activity of type T from a Context, Activity or Fragment,
 * pointing a supplied or fresh Intent at T before launching it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

public inline fun <reified T : Activity> Context.startActivityFromContext(
    intent: Intent = Intent()
) {
    // setClass replaces any component already on the passed intent but keeps its extras and flags.
    intent.setClass(this, T::class.java)
    startActivity(intent)
}

public inline fun <reified T : Activity> Activity.startActivityForResultFromActivity(
    requestCode: Int,
    intent: Intent = Intent()
) {
    intent.setClass(this, T::class.java)
    startActivityForResult(intent, requestCode)
}

// Does nothing when the fragment is not attached to an activity
public inline fun <reified T : Activity> Fragment.startActivityFromFragment(
    intent: Intent = Intent()
) {
    activity?.let { activity ->
        intent.setClass(activity, T::class.java)
        activity.startActivity(intent)
    }
}

public inline fun <reified T : Activity> Fragment.startActivityForResultFromFragment(
    requestCode: Int,
    intent: Intent = Intent()
) {
    activity?.let { activity ->
        intent.setClass(activity, T::class.java)
        // Called on the fragment rather than its activity, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode)
    }
}
