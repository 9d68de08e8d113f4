package location

import app.location.permission.LocationDialogController
import app.transition.TransitionHub
import app.transition.TransitionListener

/**
 * What ManagerInitializer takes from the app component: the dialog controller, which follows the
 * activities and the hub's transitions, the hub that drives the location permission and switch
 * flow, and a further listener of that hub.
 */
interface LocationComponent {
    fun lifecycleCallbacks(): LocationDialogController

    fun locationManagers(): TransitionHub

    fun locationListener(): TransitionListener
}
