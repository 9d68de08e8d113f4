/*
 * Activity callbacks that read the keep-screen-on setting each time a DialogHostActivity resumes,
 * then set or clear the window's FLAG_KEEP_SCREEN_ON to match. The work runs in a coroutine on the
 * main thread inside the activity's lifecycleScope, so it is cancelled when the activity is
 * destroyed.
 */
package app.order.provider

import javax.inject.Provider
import android.app.Activity
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.lifecycle.lifecycleScope
import app.driver2.ActivityCallbacks
import app.repository2.IsKeepScreenOn
import d.DialogHostActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class KeepScreenOnCallbacks(
    private val isKeepScreenOnProvider: Provider<IsKeepScreenOn>
) : ActivityCallbacks() {

    /**
     * Calls get() on every resume rather than holding one instance here.
     */
    private fun provideKeepScreenOnFlow(): IsKeepScreenOn = isKeepScreenOnProvider.get()

    override fun onActivityResumed(activity: Activity) {
        if (activity !is DialogHostActivity) return
        // Failures while reading the setting are swallowed.
        activity.lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, _ -> 
            activity.lifecycleScope.launch(Dispatchers.Main) {}
        }) {
            with(provideKeepScreenOnFlow()) {
                if (isKeepScreenOn()) {
                    activity.window.addFlags(FLAG_KEEP_SCREEN_ON)
                } else {
                    activity.window.clearFlags(FLAG_KEEP_SCREEN_ON)
                }
            }
        }
    }
}
