/*
 * Opens a navigator app for a location: a sole available navigator wins, then the saved default,
 * otherwise a picker appears, and a failed launch also falls back to the picker.
 */
package navigation2

import android.location.Location
import android.view.View
import app.AppPreferences
import app.push.NavigatorLookup
import app.ui.helpers.findFragmentActivity
import app.ui.helpers.launchNavigator
import com.priravik.driver.ui.controls.ControlsComponent
import com.priravik.remote.dto.Navigator

class NavigatorLauncher(
    private val navigatorsInteractor: NavigatorLookup
) {
    fun navigate(view: View, location: Location) {
        val navigators = navigatorsInteractor.getNavigators()
        val defaultNavName = AppPreferences.defaultNavigator
        val defaultNav = navigatorsInteractor.findNavigatorByPackage(defaultNavName)

        // A single navigator is used even when a different default is saved; zero navigators and
        // no default lead to the picker.
        when {
            navigators.size == 1 -> navigateWithNavigator(view, navigators.single(), location)
            defaultNav != null -> navigateWithNavigator(view, defaultNav, location)
            else -> {
                showNavigatorPicker(view, location)
            }
        }
    }

/**
 * Does nothing unless both coordinates are present; otherwise it builds a Location carrying only
 * latitude and longitude.
 */
fun navigateToCoordinates(view: View, latitude: Double?, longitude: Double?) {
     if (latitude != null && longitude != null) {
         val location = Location("")
         location.latitude = latitude
         location.longitude = longitude
         navigate(view, location)
     }
 }


    private fun navigateWithNavigator(view: View, navigator: Navigator, location: Location) {
        val context = view.context
        // Success is ignored; on failure the picker lets the user choose another app.
        context.launchNavigator(
            navigator, location, {}, onFailure = { showNavigatorPicker(view, location) }
        )
    }

    private fun showNavigatorPicker(view: View, location: Location) {
        val activity = view.findFragmentActivity()
        // Without a FragmentActivity there is no fragment manager, so the picker is silently
        // skipped.
        if (activity == null) return

        val controlsComponent = ControlsComponent.factory.create(activity)
        controlsComponent.pickNavigator.showPickNavigator(activity.supportFragmentManager, location)
    }
}
