/*
 * Sends app events and screen openings to an OrderActionsController fetched lazily, acting as an
 * EventTracker. initialize registers activity lifecycle callbacks, which push the started
 * activity's name, and the name of each bottom sheet attached while an activity is started, into a
 * state flow. A collector on Dispatchers.Default logs each entry as "pScreenOpen". Each
 * logEventWithParams call launches a coroutine that, under a mutex, refreshes the user, base,
 * login, locale and location session parameters and then logs the event, so one call's parameters
 * and event are never split by another call's. The same mutex guards the one-time start-session
 * event.
 */
package analytics.config

import analytics.EventParams
import analytics.EventTracker
import analytics.LocaleProvider
import analytics.LocationProvider
import android.app.Activity
import android.app.Application
import android.location.Location
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentOnAttachListener
import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.config.AppConfig
import app.driver2.ActivityCallbacks
import app.driverid.DriverIdProvider
import app.userid.GetUserId
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priravik.analytics.data.entity.SystemEvent
import com.priravik.analytics.data.models.SessionParam
import dagger.Lazy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PriravikAnalyticsTransfer(
    private val application: Application,
    private val priravikAnalyticsLazy: Lazy<OrderActionsController>,
    private val getUserIdProvider: Provider<GetUserId>,
    private val getBaseIdProvider: Provider<SuspendAction>,
    private val getDriverIdProvider: Provider<DriverIdProvider>,
    private val localeProvider: Provider<LocaleProvider>,
    private val locationProvider: Provider<LocationProvider>,
    private val configurationApk: AppConfig,
    private val getPseudoUuidUseCaseProvider: Provider<PseudoUidProvider>,
) : EventTracker {

    /**
     * Read and written only inside the mutex, so StartSession is logged at most once per instance,
     * even if two initialize coroutines race.
     */
    private var sessionStarted = false

    /**
     * Work launched here outlives the calling method: logEventWithParams returns before its event
     * is sent.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    private val mutex = Mutex()

    /**
     * Starts as null, which the collector filters out. ScreenState subclasses are not data
     * classes, so equality is identity, and reopening the same screen still emits because each
     * update builds a new object.
     */
    private val screenState = MutableStateFlow<ScreenState?>(null)

    /**
     * These getters have no backing field and call Provider.get() on every access, so each session
     * refresh resolves its dependencies again.
     */
    private val baseRepository: SuspendAction get() = getBaseIdProvider.get()
    private val driverRepository: DriverIdProvider get() = getDriverIdProvider.get()
    private val getUserIdUseCase: GetUserId get() = getUserIdProvider.get()

    /**
     * Read fresh on each access, so each event carries the location current at send time.
     */
    private val location: Location get() = locationProvider.get().location()

    /**
     * A null base id or driver id is sent as 0. The execute() result is cast to BaseId?, so a
     * non-null value of another type would throw here.
     */
    private suspend fun sendSessionParams() {

        val udid = getUserIdUseCase.getUserId()
        val idBase = (baseRepository.execute() as BaseId?)?.value ?: 0
        val idLogin = driverRepository.getDriverId() ?: 0
        val locale = localeProvider.get().getLocale()

        sessionAnalytics.setSessionParam(SessionParam.Udid(udid))
        sessionAnalytics.setSessionParam(SessionParam.IdBase(idBase))
        sessionAnalytics.setSessionParam(SessionParam.IdLogin(idLogin))
        sessionAnalytics.setSessionParam(SessionParam.Locale(locale))
        sessionAnalytics.setSessionParam(SessionParam.Location(location))
    }

    override fun getProviderName(): String = "AnalyticsTransfer"

    /**
     * Returns true as soon as the coroutine is queued, not once the event is delivered.
     */
    override fun logEventWithParams(name: String, params: EventParams?): Boolean {
        if (configurationApk.isTrackingEnabled) {
            return false
        }
        scope.launch {
            mutex.withLock {
                sendSessionParams()

                // The lang removal below is made on the object withParams returns, not directly on
                // params.
                val preparedEvent = params?.let { EventParams().withParams(it) }

                if (name == "USER_INFO" && preparedEvent != null) {
                    // Для USER_INFO параметр lang не передаётся
                    preparedEvent.remove("lang")
                }

                // Null params are logged as an empty map, so the event is still sent.
                val processedParams = preparedEvent ?: emptyMap()

                sessionAnalytics.logEvent(name, processedParams)
            }
        }

        return true
    }

    override fun initialize() {
        if (configurationApk.isTrackingEnabled) return

        application.registerActivityLifecycleCallbacks(activityCallback)

        // Fragment screens log pScreenOpen but leave the ScreenName session parameter at the last
        // activity name.
        screenState
            .filterNotNull()
            .onEach { screen ->
                if (screen is ScreenState.ActivityScreenState) {
                    sessionAnalytics.setSessionParam(SessionParam.ScreenName(screen.name))
                }
                sessionAnalytics.logEvent(
                    "pScreenOpen",
                    mapOf("name" to screen.name)
                )
            }
            .launchIn(scope)

        // Locked with the same mutex as logEventWithParams.
        scope.launch {
            mutex.withLock {
                if (!sessionStarted) {
                    sessionStarted = true
                    sessionAnalytics.logEvent(SystemEvent.StartSession.name)
                }
            }
        }
    }

    private sealed class ScreenState(val name: String) {
        class ActivityScreenState(name: String) : ScreenState(name)
        class FragmentScreenState(name: String) : ScreenState(name)
    }

    /**
     * Only bottom sheets count as screens; other attached fragments are ignored.
     */
    private val fragmentCallback = FragmentOnAttachListener { _, fragment ->
        if (fragment is BottomSheetDialogFragment) {
            screenState.update { ScreenState.FragmentScreenState(fragment.javaClass.simpleName) }
        }
    }

    /**
     * The listener is added on start and removed on stop, so fragment attaches are reported only
     * while their activity is started. The same listener instance is shared by all activities.
     */
    private val activityCallback = object : ActivityCallbacks() {
        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
            screenState.update { ScreenState.ActivityScreenState(activity.javaClass.simpleName) }
            (activity as? FragmentActivity)?.supportFragmentManager?.addFragmentOnAttachListener(
                fragmentCallback
            )
        }

        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
            (activity as? FragmentActivity)?.supportFragmentManager?.removeFragmentOnAttachListener(
                fragmentCallback
            )
        }
    }

    /**
     * A getter with no backing field, so it is safe to use from the callbacks and collector
     * declared above, despite appearing after them.
     */
    private val sessionAnalytics: OrderActionsController get() = priravikAnalyticsLazy.get()
}
