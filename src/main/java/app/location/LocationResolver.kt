package app.location

import android.location.Location
import app.location2.NotificationsInteractor
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Hands the fixes of the location sources, passed through the config's interceptors on the
 * location thread, to every listener on the main thread. The sources run while a listener is
 * registered.
 */
class LocationResolver(private val providerManager: NotificationsInteractor) {

    private val listeners = CopyOnWriteArraySet<AppLifecycleListener>()

    private var thread: LocationThread? = null

    init {
        LocationConfig.instance = LocationConfig.Builder().build()
    }

    /** Replaces the config; a running location thread reads it at its next start. */
    fun configure(block: LocationConfig.Builder.() -> Unit) {
        LocationConfig.instance = LocationConfig.Builder().apply(block).build()
    }

    @Synchronized
    fun addListener(listener: AppLifecycleListener) {
        listeners.add(listener)
        val running = thread
        if (running == null) {
            thread = LocationThread(providerManager).also {
                it.setListener(::dispatch)
                it.start()
            }
        } else {
            running.scheduleStart()
        }
    }

    @Synchronized
    fun removeListener(listener: AppLifecycleListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            thread?.stopUpdates()
        }
    }

    private fun dispatch(location: Location) {
        listeners.forEach { it.onLocationChanged(location) }
    }
}
