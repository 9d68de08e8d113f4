/*
 * Picks the first screen after launch. The flag's execute() must finish without throwing, then the
 * vibration setting and canShowInfo choose between INFO and NAVIGATOR.
 */
package app.main

import app.AppState
import com.priravik.driver.ui.activities.MainActivity
import com.priravik.tooling.screen_after_launch_api.ScreenAfterLaunchFeatureFlag
import delegates.getValue
import java.util.concurrent.CancellationException
import dagger.Lazy

class ScreenAfterLaunchResolver(
    private val screenAfterLaunchFeatureFlagLazy: Lazy<ScreenAfterLaunchFeatureFlag>,
) {
    private val screenAfterLaunchFeatureFlag by screenAfterLaunchFeatureFlagLazy

    suspend fun resolveStartScreen(
        canShowInfo: Boolean = true
    ): MainActivity.NavTarget {
        return try {
            // The flag is queried first; any failure falls back to the groups screen.
            screenAfterLaunchFeatureFlag.execute()

            // Both conditions must hold: with canShowInfo = false the result is NAVIGATOR whatever
            // AppState says.
            if (AppState.isVibrationEnabled && canShowInfo) {
                MainActivity.NavTarget.INFO
            } else {
                MainActivity.NavTarget.NAVIGATOR
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            MainActivity.NavTarget.GROUPS
        }
    }
}
