package app.obdaria

import app.tariff.filter.TariffAnalytics
import com.quararo.zones_groups.obdaria.FilterTariffsPresenter

/**
 * Builds a new presenter on every get(); nothing is cached between calls.
 */
class FilterTariffsPresenterFactory(private val appEventProvider: Ti.a_2<AppEventHandler>, private val getFilterTariffsProvider: Ti.a_2<GetFilterTariffsUseCase>, private val setFilterTariffsProvider: Ti.a_2<SetFilterTariffsUseCase>, private val getNotSelectedFilterTariffsProvider: Ti.a_2<GetNotSelectedFilterTariffsUseCase>, private val changeObdaRiaSelectionProvider: Ti.a_2<ChangeObdaRiaSelectionUseCase>, private val analytics: Ti.a_2<TariffAnalytics>) : gh.d_2<FilterTariffsPresenter> {
    override fun get(): FilterTariffsPresenter {
        // Analytics is resolved here, once per presenter, while the other dependencies are passed
        // on still wrapped.
        return Companion.createPresenter(appEventProvider, getFilterTariffsProvider, setFilterTariffsProvider, getNotSelectedFilterTariffsProvider, changeObdaRiaSelectionProvider, analytics.get())
    }

    companion object {
        /**
         * Static entry point for Java callers; it only stores the providers and resolves none of
         * them.
         */
        @JvmStatic
        fun create(appEventProvider: Ti.a_2<AppEventHandler>, getFilterTariffsProvider: Ti.a_2<GetFilterTariffsUseCase>, setFilterTariffsProvider: Ti.a_2<SetFilterTariffsUseCase>, getNotSelectedFilterTariffsProvider: Ti.a_2<GetNotSelectedFilterTariffsUseCase>, changeObdaRiaSelectionProvider: Ti.a_2<ChangeObdaRiaSelectionUseCase>, analytics: Ti.a_2<TariffAnalytics>): FilterTariffsPresenterFactory {
            return FilterTariffsPresenterFactory(appEventProvider, getFilterTariffsProvider, setFilterTariffsProvider, getNotSelectedFilterTariffsProvider, changeObdaRiaSelectionProvider, analytics)
        }

        /**
         * Takes analytics already resolved, unlike the other arguments, so any direct caller must
         * resolve it first.
         */
        fun createPresenter(appEventProvider: Ti.a_2<AppEventHandler>, getFilterTariffsProvider: Ti.a_2<GetFilterTariffsUseCase>, setFilterTariffsProvider: Ti.a_2<SetFilterTariffsUseCase>, getNotSelectedFilterTariffsProvider: Ti.a_2<GetNotSelectedFilterTariffsUseCase>, changeObdaRiaSelectionProvider: Ti.a_2<ChangeObdaRiaSelectionUseCase>, analytics: TariffAnalytics): FilterTariffsPresenter {
            return FilterTariffsPresenter(appEventProvider, getFilterTariffsProvider, setFilterTariffsProvider, getNotSelectedFilterTariffsProvider, changeObdaRiaSelectionProvider, analytics)
        }
    }
}
