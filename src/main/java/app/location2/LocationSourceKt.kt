package app.location2

import android.content.Context
import android.location.LocationManager
import app.location.isLocationEnabledCompat
import com.tinder.StateMachine

/** Whether location is switched on in the system settings. */
internal fun Context.isLocationEnabled(): Boolean =
    (getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isLocationEnabledCompat() == true

/** Sends the event only while the machine is in the given state. */
internal fun <S : Any, E : Any, SE : Any> StateMachine<S, E, SE>.transitionIfInState(state: S, event: E) {
    if (this.state == state) {
        transition(event)
    }
}
