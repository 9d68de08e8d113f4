/*
 * Exposes the upgrade types from DriverInfoUseCase as LiveData and records the type the user
 * picks. Exceptions raised by the flow go to postError instead of to observers.
 */
package app.calsavo.navargs

import calsavo.analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.di6.DriverInfoUseCase
import app.livedata.PendingLiveData
import calsavo.entity.CalsavoUpgradeTypeEntity
import kotlinx.coroutines.flow.catch
import ui.CoroutineViewModel

class SelectUpgradeTypeViewModel(
    private val calsavoAnalytics: Analytics,
    getUpgradeTypesFlow : DriverInfoUseCase,
) : CoroutineViewModel() {

    private val selectionSource : PendingLiveData<String> = PendingLiveData()
    val selection: LiveData<String>
        get() = selectionSource


    /**
     * asLiveData collects the flow only while the LiveData is active. A Throwable that is not an
     * Exception is caught and dropped without postError.
     */
    val upgradeTypes = getUpgradeTypesFlow.observe()
        .catch {
            if (it is Exception) postError(it)
        }
        .asLiveData()

    fun onItemSelected(item: CalsavoUpgradeTypeEntity) {
        // The analytics event is tracked before the type is published.
        calsavoAnalytics.trackUpgradeTypeSelected(item.type)
        selectionSource.value = item.type.value
    }
}
