/*
 * Forwards each analytics event to every injected EventTracker, and is itself an EventTracker.
 * logEventWithParams only launches sendEvent on appScope. sendEvent runs under the mutex,
 * normalises the name, adds drive status, calls each tracker and tells the EventSink which
 * providers accepted the event.
 */
package app.analytics5

import analytics.EventParams
import analytics.EventTracker
import app.AppState
import app.events.EventSink
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.analytics4.StatusEventReporter
import timber.log.Timber

class AnalyticsTracker @Inject constructor(
    private val appScope: CoroutineScope,
    private val apiList: Set<@JvmSuppressWildcards EventTracker>,
    private val logger: EventSink
) : EventTracker {

    /**
     * Makes events that are launched at the same time reach the trackers one at a time.
     */
    private val mutex = Mutex()

    /**
     * Returns true before any tracker runs; the result of sendEvent is dropped, so failures show
     * only in the Timber log.
     */
    override fun logEventWithParams(name: String, params: EventParams?): Boolean {
        appScope.launch(Dispatchers.Default) {
            sendEvent(name, params)
        }
        return true
    }

    override fun initialize() {
        apiList.forEach { it.initialize() }
    }

    private suspend fun sendEvent(name: String, params: EventParams?): Result<Unit> {
        return mutex.withLock {
            val result = runCatching {
                // Cyrillic "\u0441" and "\u0421" are replaced with the Latin "c" and "C"
                val eventName = name.replace("\u0441", "c").replace("\u0421", "C")

                val allParams = params ?: EventParams()

                // Drive status is added only when st_drive is absent; a params object passed in by
                // the caller is changed in place.
                if (allParams.keys.contains("st_drive").not()) {
                    allParams.putAll(StatusEventReporter.createDriveStatus(AppState.paymentNote))
                }

                val successProviders = mutableListOf<String>()
                apiList.forEach {
                    // Only trackers that return true are reported; an exception from one tracker
                    // skips the remaining trackers and the sink call.
                    if (it.logEventWithParams(eventName, allParams)) {
                        successProviders.add(it.getProviderName())
                    }
                }

                if (successProviders.isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    logger.log(successProviders, eventName, allParams as Map<String, Any>)
                }

                Timber.tag("Analytics").v("$eventName ${params?.toString().orEmpty()}")

            }

            result.exceptionOrNull()?.let {
                Timber.e(it)
            }

            result
        }
    }

    companion object
}
