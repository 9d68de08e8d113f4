/*
 * Sends events to Firebase Analytics on a coroutine scope after copying the string parameters into
 * a Bundle. The setup launched from the constructor and each logging call run under one shared
 * mutex, so their Firebase calls never interleave. A "USER_INFO" event also copies its parameters
 * into user properties and triggers a remote-config fetch before it is logged.
 */
package analytics

import android.content.Context
import android.os.Bundle
import app.config.AppConfig
import app.userid.GetUserId
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import remoteconfig.ConfigRefresher

class FirebaseTracker(
    context: Context,
    private val scope: CoroutineScope,
    private val getUserId: GetUserId,
    private val configurationApk: AppConfig,
    private val placeIdProvider: PlaceId,
    private val fetchRemoteConfig: ConfigRefresher
) : EventTracker {
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * Starts unlocked and serializes the setup block with every logEventWithParams body.
     */
    private val mutex = Mutex(false)

    init {
        scope.launch {
            mutex.withLock {
                // The user id and the remote-config fetch happen only when isTrackingEnabled is
                // false, while the source property is set either way.
                if (!configurationApk.isTrackingEnabled)
                    analytics.setUserId(getUserId.getUserId())

                analytics.setUserProperty("source", configurationApk.installerPackage)

                if (!configurationApk.isTrackingEnabled)
                    fetchRemoteConfig.fetch()
            }
        }
    }

    override fun logEventWithParams(
        name: String,
        params: EventParams?
    ): Boolean {
        scope.launch {
            mutex.withLock {
                val eventsParams = Bundle()

                params?.forEach {
                    eventsParams.putString(it.key, it.value)
                }

                if (name == "USER_INFO") {
                    // Each parameter becomes a user property of the same name.
                    eventsParams.keySet().forEach { param ->
                            analytics.setUserProperty(param, eventsParams.getString(param))
                        }

                    placeIdProvider.get()
                        ?.let { analytics.setUserProperty("place_id", it.toInt().toString()) }
                    // city_id mirrors the id_base parameter, and it is null when that key is
                    // absent.
                    analytics.setUserProperty("city_id", eventsParams.getString("id_base"))

                    fetchRemoteConfig.fetch()

                    // lang is removed after becoming a user property, so it is not sent with the
                    // event.
                    eventsParams.remove("lang")
                }

                // When isTrackingEnabled is true, nothing is logged, but USER_INFO properties
                // above are still set.
                if (!configurationApk.isTrackingEnabled) {
                    analytics.logEvent(name, eventsParams)
                }
            }
        }

        // Always true and returned before the coroutine runs, so it does not report whether the
        // event was sent.
        return true
    }

    override fun getProviderName(): String {
        return "Firebase"
    }
}
