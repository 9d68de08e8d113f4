package app.order.actions

import androidx.lifecycle.LiveData
import app.livedata.PendingLiveData

/**
 * Carries requests to start driving the current order to the screen on top: BaseActivity observes
 * [getDriveRequests] and runs its drive command, which checks that an order is active. Each
 * request is delivered once to each observer.
 */
class DriveActionController {
    private val driveRequests = PendingLiveData<Unit>()

    fun getDriveRequests(): LiveData<Unit> = driveRequests

    /** Requested from any thread, e.g. when the status panel's skip timer runs out. */
    fun tryToDrive() {
        driveRequests.postValue(Unit)
    }

    /** The driver confirmed the "go" prompt of a push. */
    fun startDrive() {
        tryToDrive()
    }
}
