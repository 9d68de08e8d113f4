package foreground

import androidx.lifecycle.LiveData
import app.livedata.PendingLiveData

/**
 * Asks the driver service to redraw its standard foreground notification: update() posts an event
 * that DriverService observes (getLiveData) and answers with start().
 */
class ForegroundNotificationController {
    private val refreshEvents = PendingLiveData<Unit>()

    fun getLiveData(): LiveData<Unit> = refreshEvents

    // postValue, since commands call this from a worker thread.
    fun update() {
        refreshEvents.postValue(Unit)
    }
}
