/*
 * A Dagger Factory that builds a new FilterTariffsPresenter on every get() call. It passes four
 * use-case providers and the app event provider through unresolved, so the presenter decides when
 * to obtain those objects. The analytics provider is the only one resolved right away, once per
 * get(). The static create builds the factory from the same six providers, and createPresenter
 * does the actual construction.
 */
package app.obdaria

import app.tariff.filter.TariffAnalytics
import com.quararo.zones_groups.obdaria.FilterTariffsPresenter
import javax.inject.Provider
import dagger.internal.Factory

/**
 * Holds providers rather than instances, so nothing is created until get() is called.
 */
class FilterTariffsPresenterFactory(private val appEventProvider: Provider<AppEventHandler>, private val getFilterTariffsProvider: Provider<GetFilterTariffsUseCase>, private val setFilterTariffsProvider: Provider<SetFilterTariffsUseCase>, private val getNotSelectedFilterTariffsProvider: Provider<GetNotSelectedFilterTariffsUseCase>, private val changeObdaRiaSelectionProvider: Provider<ChangeObdaRiaSelectionUseCase>, private val analytics: Provider<TariffAnalytics>) : Factory<FilterTariffsPresenter> {
    override fun get(): FilterTariffsPresenter {
        // analytics.get() runs on each call. With an unscoped binding, each presenter may get its
        // own TariffAnalytics, while the other five arguments stay providers.
        return Companion.createPresenter(appEventProvider, getFilterTariffsProvider, setFilterTariffsProvider, getNotSelectedFilterTariffsProvider, changeObdaRiaSelectionProvider, analytics.get())
    }

    companion object {
        /**
         * Called by generated injection code to make the factory. It just forwards all six
         * providers to the constructor.
         */
        @JvmStatic
        fun create(appEventProvider: Provider<AppEventHandler>, getFilterTariffsProvider: Provider<GetFilterTariffsUseCase>, setFilterTariffsProvider: Provider<SetFilterTariffsUseCase>, getNotSelectedFilterTariffsProvider: Provider<GetNotSelectedFilterTariffsUseCase>, changeObdaRiaSelectionProvider: Provider<ChangeObdaRiaSelectionUseCase>, analytics: Provider<TariffAnalytics>): FilterTariffsPresenterFactory {
            return FilterTariffsPresenterFactory(appEventProvider, getFilterTariffsProvider, setFilterTariffsProvider, getNotSelectedFilterTariffsProvider, changeObdaRiaSelectionProvider, analytics)
        }

        fun createPresenter(appEventProvider: Provider<AppEventHandler>, getFilterTariffsProvider: Provider<GetFilterTariffsUseCase>, setFilterTariffsProvider: Provider<SetFilterTariffsUseCase>, getNotSelectedFilterTariffsProvider: Provider<GetNotSelectedFilterTariffsUseCase>, changeObdaRiaSelectionProvider: Provider<ChangeObdaRiaSelectionUseCase>, analytics: TariffAnalytics): FilterTariffsPresenter {
            return FilterTariffsPresenter(appEventProvider, getFilterTariffsProvider, setFilterTariffsProvider, getNotSelectedFilterTariffsProvider, changeObdaRiaSelectionProvider, analytics)
        }
    }
}
