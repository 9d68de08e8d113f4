/*
 * Answers LegacyCoreContract queries from static app state read at call time and from injected
 * helpers. Four untyped providers are resolved and cast only inside the method that uses them, so
 * a provider of the wrong type throws ClassCastException only when that method runs.
 * fetchRadiuses, the only suspending method, clears stored ids and the city name.
 */
package app.driver.location

import android.app.PendingIntent
import android.location.Location
import app.AppPreferences
import app.AppState
import app.PriravikApplication as MainApplication
import app.cache.baseid.SuspendParamAction
import com.priravik.driver.feature.nextaddress.AddressStatesBroadcast
import com.priravik.driver.ui.controls.PanicControlView
import com.priravik.remote.dto.StatusRadiuses
import app.driverid.DriverIdWriter
import air.DriverStatusRepository
import app.location6.LocationParams
import app.location6.RequestTime
import app.location4.LocationFilter
import app.location5.MockLocationFilter
import javax.inject.Provider
import nav.route.offset.RouteOffsetStore
import app.storage.PreferencesManager

class LocationSource(
    private val intentProvider: Provider<*>,
    private val locationValidatorProvider: Provider<*>,
    private val mockLocationsCheckerProvider: Provider<*>,
    private val preferencesManagerProvider: Provider<*>,
    private val currentDriverStatusRepository: DriverStatusRepository,
    private val canUseVoipProvider: Provider<*>,
    private val setDriverId: DriverIdWriter,
    private val setBaseId: SuspendParamAction
) : LegacyCoreContract {

    override fun getPendingState(): RequestTime = LocationParams.currentUtcStamp()

    override fun getLocation(): Location? = MainApplication.lastLocation

    override fun getTimestampLocation(location: Location): Long = AppState.getLocationAgeSec(location)

    override fun getPendingIntent(): PendingIntent? {
        // A new provider lookup and PendingIntent creation happen on every call, and the result
        // may be null.
        return (intentProvider.get() as AddressStatesBroadcast.PendingIntentProvider).createPendingIntent()
    }

    override fun isWithinRadius(location: Location): Boolean {
        val mockLocationsChecker = mockLocationsCheckerProvider.get() as MockLocationFilter
        return mockLocationsChecker.isMockLocation(location)
    }

    override fun isNearTarget(location: Location): Boolean {
        val locationValidator = locationValidatorProvider.get() as LocationFilter
        return locationValidator.isAccurate(location)
    }

    /**
     * Either flag is enough: an active panic makes this true even while the status is inactive.
     */
    override fun isEnabled(): Boolean = AppState.isStatusActive() || PanicControlView.isPanicActive()

    override fun getZones(withZones: Boolean): Map<String?, String> {
        // Because of generic erasure this cast is unchecked, so the key and value types of the
        // built map are not verified here.
        return LocationParams.buildLocationParams(withZones) as Map<String?, String>
    }

    override fun getRadiusLevel(): Int = RouteOffsetStore.getRemaining()

    override fun isActive(): Boolean = AppState.hasPendingOrder()

    /**
     * Clears identity state rather than fetching anything, and the call suspends only inside
     * executeWith.
     */
    override suspend fun fetchRadiuses() {
        // Base id is reset first, then driver id, before the preferences are handed over.
        setBaseId.executeWith(null)
        setDriverId.saveDriverId(null)

        // The preferences manager is resolved only after both ids are cleared, and the city name
        // is cleared from its SharedPreferences last.
        val mPrefManager = preferencesManagerProvider.get() as PreferencesManager
        MainApplication.clearCityName(mPrefManager.getSharedPreferences())
    }

    override fun isTracking(): Boolean {
        val status = currentDriverStatusRepository.currentStatus().value
        // A null status yields false; a status with isInHome false and alarmButton true yields
        // true, while isInHome true yields false whatever the button is.
        return status != null && !status.isInHome && AppPreferences.alarmButton
    }

    override fun isReady(): Boolean = AppState.isVibrationEnabled

    override fun getStatusRadiuses(): StatusRadiuses {
        return AppState.statusRadiuses
    }
}
