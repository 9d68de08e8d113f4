/*
 * Holds the driver-auto list for one screen and passes the user's pick on to the tariff selector.
 * Loading starts in init, so items stays empty until it completes, and both public actions return
 * early while it is empty. selectDriverAuto only logs analytics and replaces the list held here.
 * refreshItems logs the selected entry, commits it through TariffSelector and then emits on
 * updates.
 */
package app.res

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics3.PersonalCommissionAnalytics
import app.commission.Commission
import app.commission.DriverAutoList
import app.commission.TariffLoader
import app.commission.TariffSelector
import app.livedata.PendingLiveData
import ui.CoroutineViewModel
import javax.inject.Provider
import dagger.Lazy

class CommissionDriverAutoViewModel(
    private val getDriverAutos: TariffLoader,
    private val selectDriverAutoProvider: Provider<TariffSelector>,
    private val analyticsLazy: Lazy<PersonalCommissionAnalytics>,
) : CoroutineViewModel() {
    private val analytics: PersonalCommissionAnalytics
        get() = analyticsLazy.get()

    /**
     * Read from the provider on every access, so each use may get a different instance.
     */
    private val selectDriverAuto: TariffSelector
        get() = selectDriverAutoProvider.get()

    private val mutableItems = MutableLiveData<DriverAutoList>()
    val items: LiveData<DriverAutoList> = mutableItems

    private val updateEvent = PendingLiveData<Unit>()
    val updates: LiveData<Unit> = updateEvent

    init {
        launchSafely {
            val data = getDriverAutos.load()
            mutableItems.value = data
        }
    }

    fun refreshItems() {
        launchSafely {
            val currentList = mutableItems.value ?: return@launchSafely
            val current = currentList.findSelected()
            analytics.saveOrgCommission(current.id)
            // This resolves to the property above, not to the method of the same name; updates
            // fires only if this call returns without throwing.
            selectDriverAuto.select(current)

            updateEvent.value = Unit
        }
    }

    fun selectDriverAuto(driverAuto: Commission.DriverAuto) {
        launchSafely {
            val currentList = mutableItems.value ?: return@launchSafely
            analytics.openConnectionOrgCommission(driverAuto.id)
            mutableItems.value = currentList.selectAuto(driverAuto)
        }
    }
}
