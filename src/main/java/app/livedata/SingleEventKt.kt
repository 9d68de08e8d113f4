/*
 * Forwards every source value through a PendingLiveData, so late observers miss earlier values.
 */
package app.livedata

import androidx.lifecycle.LiveData

fun <T> LiveData<T>.singleEvent(): LiveData<T> {
    val pendingLiveData = PendingLiveData<T>()

    pendingLiveData.addSource(this) {
        pendingLiveData.value = it
    }
    return pendingLiveData
}
