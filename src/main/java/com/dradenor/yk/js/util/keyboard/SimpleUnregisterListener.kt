/*
 * Holds the activity and the layout listener only through weak references, so a kept handle does
 * not keep a finished activity alive. unregister removes the listener from the root view that
 * KeyboardVisibilityEvent.getActivityRoot gives.
 */
package com.dradenor.yk.js.util.keyboard

import android.app.Activity
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

/** Takes the layout listener off the activity's root view again; a gone activity needs nothing. */
class SimpleUnregisterListener(activity: Activity, listener: ViewTreeObserver.OnGlobalLayoutListener) : UnregisterListener {
    private val activityRef = WeakReference(activity)
    private val listenerRef = WeakReference(listener)

    override fun unregister() {
        val activity = activityRef.get()
        val listener = listenerRef.get()
        if (activity != null && listener != null) {
            KeyboardVisibilityEvent.getActivityRoot(activity).viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        // The references are cleared in every case, so a second unregister does nothing.
        activityRef.clear()
        listenerRef.clear()
    }
}
