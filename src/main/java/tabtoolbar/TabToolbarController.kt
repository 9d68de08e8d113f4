package tabtoolbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Whether the host's tab toolbar shows: a screen that hosts the tabs sets it, and the tab
 * toolbar reads [visible].
 */
object TabToolbarController {
    private val visibleData = MutableLiveData(true)
    val visible: LiveData<Boolean> = visibleData

    fun setVisible(visible: Boolean) {
        visibleData.value = visible
    }
}
