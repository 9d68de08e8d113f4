/*
 * Exposes a nullable current name as LiveData, null at start. clearIfCurrent nulls it only while
 * the given name still matches, so clearing an older name keeps a newer one.
 */
package app.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class CurrentNameHolder {

    private val mutableState = MutableLiveData<String?>(null)
    val state: LiveData<String?> = mutableState

    fun setName(name: String) {
        mutableState.value = name
    }

    fun clearIfCurrent(name: String) {
        if (name == mutableState.value) {
            mutableState.value = null
        }
    }

}
