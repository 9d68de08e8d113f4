package device

import android.app.Activity
import android.os.Build
import android.view.WindowManager

/** Window helpers for screens that must reach the driver while the phone is locked. */
object DeviceHelper {

    /** Shows the activity over the lock screen and turns the screen on (an offered order). */
    @JvmStatic
    fun showOverLockScreen(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true)
            activity.setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
    }
}
