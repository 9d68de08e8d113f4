/*
 * Holds two PendingLiveData streams, one of strings and one of ints, each exposed read-only as
 * LiveData.
 */
package app.handlers

import androidx.lifecycle.LiveData
import app.livedata.PendingLiveData

class MessageChannels {
    private val messageEvents: PendingLiveData<String> = PendingLiveData()
    val messageLiveData: LiveData<String> = messageEvents

    private val intEvents: PendingLiveData<Int> = PendingLiveData()
    val intLiveData: LiveData<Int> = intEvents

    fun postInt(value: Int) {
        // With no active observer, postValue is never called, so the value is discarded rather
        // than kept for a later observer.
        if (intEvents.hasActiveObservers()) {
            intEvents.postValue(value)
        }
    }

    fun postMessage(message: String) {
        if (messageEvents.hasActiveObservers()) {
            messageEvents.postValue(message)
        }
    }
}
