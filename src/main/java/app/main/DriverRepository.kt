package app.main

import androidx.lifecycle.LiveData
import app.livedata.PendingLiveData

/**
 * Routes the screens to the main screen after an order is taken: the order itself (the app is
 * reopened on it) or the map selection (each screen handles it in onRestartRequested).
 * Only screens observing when a choice is posted receive it.
 */
class DriverRepository {
    private val choice = PendingLiveData<StartScreenChoice>()
    val choiceLiveData: LiveData<StartScreenChoice> = choice

    fun showOrder() {
        choice.postValue(StartScreenChoice.Shown)
    }

    fun showMapSelection() {
        choice.postValue(StartScreenChoice.Skipped)
    }
}
