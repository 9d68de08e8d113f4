/*
 * Runs location handling on its own looper thread: provider callbacks store the latest fix, and a
 * self-rescheduling MSG_UPDATE tick filters it through the configured interceptors and posts the
 * result to the listener on the main thread. The first fix after start or stopUpdates starts the
 * tick, and each tick reschedules itself every intervalMillis. When config.provider keeps
 * rejecting the stored fix past timeoutMillis, the tick restarts providerManager. setListener must
 * be called and LocationConfig.instance assigned before the looper is prepared and the first fix
 * arrives.
 */
package app.location

import android.annotation.SuppressLint
import android.location.Location
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import app.location2.NotificationsInteractor

@SuppressLint("MissingPermission")
internal class LocationThread(
    private val providerManager: NotificationsInteractor,
) : HandlerThread(
    "location",
    5
), Handler.Callback, AppLifecycleListener {

    private var handler: Handler? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var listener: (Location) -> Unit

    private var interceptors: List<LocationInterceptor> = emptyList()

    private var lastLocation: Location? = null

    private var lastUpdateTime = 0L

    private var awaitingFirstFix: Boolean = true
    private var applyInterceptors: Boolean = true

    private val config: LocationConfig
        get() = LocationConfig.instance

    private fun isUpdateDue(now: Long): Boolean {
        return (now - lastUpdateTime) >= config.timeoutMillis
    }

    @Synchronized
    private fun getHandler(): Handler {
        // Created lazily on this thread's looper, so it must be called only after start(), once
        // the looper exists.
        return handler ?: Handler(looper, this).also { handler = it }
    }

    fun setListener(listener: (Location) -> Unit) {
        this.listener = listener
    }

    override fun onLooperPrepared() {
        interceptors = config.interceptors

        providerManager.initialize(this)
        providerManager.start()

        lastUpdateTime = System.currentTimeMillis()
    }

    fun stopUpdates() {
        providerManager.close()
        getHandler().removeCallbacksAndMessages(null)

        awaitingFirstFix = true
        lastLocation = null
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_UPDATE -> {
                // No stored fix means updates were stopped; returning without rescheduling ends
                // the tick until the next first fix.
                val lastLocation = lastLocation ?: return true

                val now = System.currentTimeMillis()
                // A rejected fix is still filtered and delivered until timeoutMillis has passed
                // since the last start or restart; with the 60 s default, the first tick after
                // that restarts the provider instead and skips delivery.
                if (!config.provider.accept(lastLocation) && isUpdateDue(now)) {
                    lastUpdateTime = now

                    // Перезапуск провайдера для запроса свежей локации
                    providerManager.close()
                    providerManager.start()
                } else {
                    // onLocation sees the raw stored fix only on the first tick after a new fix,
                    // while filter receives each previous interceptor's output, so interceptor
                    // order matters.
                    val filtered = interceptors.fold(lastLocation) { location, filter ->
                        if (applyInterceptors) {
                            filter.onLocation(lastLocation)
                        }
                        filter.filter(location)
                    }

                    applyInterceptors = false

                    this.lastLocation = filtered
                    mainHandler.post { notifyListener(filtered) }
                }

                getHandler().run {
                    // Removing first keeps a single pending tick even when MSG_UPDATE was also
                    // sent from onLocationChanged.
                    removeMessages(MSG_UPDATE)
                    sendEmptyMessageDelayed(MSG_UPDATE, config.intervalMillis)
                }

                return true
            }
            else -> return false
        }
    }

    fun scheduleStart() {
        getHandler().post { startProvider() }
    }

    private fun startProvider() {
        interceptors = config.interceptors

        lastUpdateTime = System.currentTimeMillis()
        providerManager.start()
    }

    private fun notifyListener(location: Location) {
        listener(location)
    }

    private fun notifyLocation(location: Location) {
        listener(location)
    }

    override fun onLocationChanged(location: Location) {
        // The very first fix goes straight to the listener without interceptors, so the listener
        // gets it before the first tick runs.
        if (lastLocation == null) {
            mainHandler.post { notifyLocation(location) }
        }

        lastLocation = Location(location)
        applyInterceptors = true

        val needsInitialFix = awaitingFirstFix
        if (needsInitialFix) {
            awaitingFirstFix = false
            getHandler().sendEmptyMessage(MSG_UPDATE)
        }
    }

    private companion object {
        private const val MSG_UPDATE = 0
    }
}
