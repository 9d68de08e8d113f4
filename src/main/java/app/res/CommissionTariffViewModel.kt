/*
 * Holds the tariff list of the driver auto that is selected when loading finishes, and commits the
 * user's choice through TariffReplacer. Loading starts in init, so items stays empty until then,
 * and both actions return early meanwhile. selectTariff only logs analytics and marks a tariff in
 * the held list. refreshItems logs the current selectedTariff, replaces it through the replacer
 * and then emits on updates.
 */
package app.res

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics3.PersonalCommissionAnalytics
import app.commission.Commission
import app.commission.TariffList
import app.commission.TariffLoader
import app.commission.TariffReplacer
import app.livedata.PendingLiveData
import ui.CoroutineViewModel
import javax.inject.Provider
import dagger.Lazy

class CommissionTariffViewModel(
    private val getDriverAutos: TariffLoader,
    private val selectTariffProvider: Provider<TariffReplacer>,
    private val analyticsLazy: Lazy<PersonalCommissionAnalytics>,
) : CoroutineViewModel() {
    private val analytics: PersonalCommissionAnalytics
        get() = analyticsLazy.get()

    private val selectTariff: TariffReplacer
        get() = selectTariffProvider.get()

    private val mutableItems = MutableLiveData<TariffList>()
    val items: LiveData<TariffList> = mutableItems

    private val updateEvent = PendingLiveData<Unit>()
    val updates: LiveData<Unit> = updateEvent

    init {
        launchSafely {
            val items = getDriverAutos.load()

            // Only the tariffs of the driver auto selected at load time are kept; this class never
            // reloads them.
            mutableItems.value = items.findSelected()
                .tariffs
        }
    }

    fun refreshItems() {
        launchSafely {
            val currentList = mutableItems.value ?: return@launchSafely
            val current = currentList.selectedTariff
            analytics.saveTariffCommission(current.id)
            // TariffReplacer is fetched from its provider on each access; updates fires only if
            // this call returns without throwing.
            selectTariff.replace(current)

            updateEvent.value = Unit
        }
    }

    fun selectTariff(tariff: Commission.Tariff) {
        launchSafely {
            val currentList = mutableItems.value ?: return@launchSafely
            analytics.selectTariffCommission(tariff.id)
            mutableItems.value = currentList.markSelected(tariff)
        }
    }
}
