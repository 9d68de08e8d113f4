/*
 * Holds the chosen upgrade type and photo code as two LiveData streams that callers can only read.
 * Both streams are written by select.
 */
package app.calsavo.navargs

import androidx.lifecycle.LiveData
import app.livedata.PendingLiveData
import ui.CoroutineViewModel

class PhotoSourceViewModel : CoroutineViewModel() {
    private val photoCodeSource: PendingLiveData<String> = PendingLiveData()
    val photoCode: LiveData<String>
        get() = photoCodeSource

    private val upgradeTypeSource: PendingLiveData<String> = PendingLiveData()
    val upgradeType: LiveData<String>
        get() = upgradeTypeSource

    /**
     * Writes the upgrade type first and then the photo code, each to its own source.
     */
    fun select(upgradeType: String, photoCode: String) {
        upgradeTypeSource.value = upgradeType
        photoCodeSource.value = photoCode
    }
}
