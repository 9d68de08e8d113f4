package hooks

import android.app.Activity

/**
 * Stand-in: the hook that a store build runs on an activity once its base context is attached
 * (split-install style). This project ships no such module, so installing does nothing.
 */
object ContextInstaller {
    @JvmStatic
    fun install(activity: Activity) = Unit
}
