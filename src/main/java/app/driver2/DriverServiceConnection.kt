/*
 * Holds the binder from a bound Android service and passes its controller to registered callbacks.
 * onServiceConnected stores the binder, or null if it is not a DriverServiceBinder, and notifies
 * each callback. A callback added later is notified at once if a controller is already present.
 * Disconnecting notifies the callbacks first, then detaches the controller from the binder;
 * clearConnection also drops every callback.
 */
package app.driver2

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.priravik.driver.service.ServiceController

class DriverServiceConnection : ServiceConnection {
    interface ConnectionCallback {
        fun onConnected(service: ServiceController?)
        fun onDisconnected()
    }

    private val callbacks: MutableList<ConnectionCallback> = ArrayList<ConnectionCallback>()

    private var service: DriverServiceBinder? = null
    fun clearConnection() {
        callbacks.clear()
        service?.driverService = null
        service = null
    }

    fun getService(): ServiceController? {
        return service?.driverService
    }

    /**
     * True whenever a binder is held, even if its driverService is null, so getService can still
     * return null here.
     */
    val isConnected: Boolean
        get() = service != null

    fun addCallback(callback: ConnectionCallback) {
        callbacks.add(callback)
        // Catches up a late subscriber: the order of addCallback and onServiceConnected does not
        // matter for getting the controller.
        val service = getService()
        if (service != null) {
            callback.onConnected(service)
        }
    }

    fun removeCallback(callback: ConnectionCallback) {
        callbacks.remove(callback)
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        this.service = service as? DriverServiceBinder
        for (callback in callbacks) {
            callback.onConnected(getService())
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Callbacks run before the binder is cleared, so getService still returns the controller
        // during onDisconnected.
        for (callback in callbacks) {
            callback.onDisconnected()
        }
        if (service != null) {
            service!!.driverService = null
            service = null
        }
    }
}
