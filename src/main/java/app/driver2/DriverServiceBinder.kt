/*
 * Binder that carries a service controller and is compared by that controller alone: two binders
 * are equal when their driverService values are equal, and a null one hashes to 0.
 */
package app.driver2

import android.os.Binder
import com.priravik.driver.service.ServiceController

class DriverServiceBinder(
    var driverService: ServiceController?
) : Binder() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriverServiceBinder) return false
        if (driverService != other.driverService) return false
        return true
    }

    override fun hashCode(): Int {
        return driverService?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DriverServiceBinder(driverService=$driverService)"
    }
}
