package app.picture

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Utility for checking context validity before loading images. */
object ContextValidator {

    /**
     * Check if a context is still valid (Activity not finishing/destroyed, or non-Activity context).
     */
    fun isContextAvailable(context: Context): Boolean {
        if (context is Activity) {
            return !isActivityInvalid(context)
        }
        // Only one wrapper level is unwrapped. A wrapper around another wrapper around an Activity
        // is not inspected and counts as available.
        if (context is ContextWrapper) {
            val baseContext = context.baseContext
            if (baseContext is Activity) {
                return !isActivityInvalid(baseContext)
            }
        }
        // Application and other non-Activity contexts are always treated as usable.
        return true
    }

    /** Check if an Activity is no longer in a valid state. */
    private fun isActivityInvalid(activity: Activity?): Boolean {
        if (activity == null) return true
        return activity.isFinishing || activity.isDestroyed
    }
}
