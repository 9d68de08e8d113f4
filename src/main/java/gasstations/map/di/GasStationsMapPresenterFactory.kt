/*
 * A Dagger Factory that builds a GasStationListViewModel from five providers. Each get call
 * resolves the analytics API, the filter-selection use case and the station filter at once. The
 * map dependencies and the route use case are instead wrapped in DoubleCheck.lazy, so they are
 * resolved only when the view model first reads them. create is the static entry point for
 * generated code, and createPresenter builds a view model directly from values that are already
 * resolved.
 */
package gasstations.map.di

import app.lanvenix.FuelFilterApi
import com.quararo.gas_stations.map.GasStationListViewModel
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import gasstations.RouteUseCase
import gasstations.SelectFiltersUseCase
import gasstations.StationFilter
import javax.inject.Provider
import map.MapDependencies

class GasStationsMapPresenterFactory(
    private val depsProvider: Provider<MapDependencies>,
    private val analytics: Provider<FuelFilterApi>,
    private val getGasStationListLazy: Provider<RouteUseCase>,
    private val selectGasStationFilters: Provider<SelectFiltersUseCase>,
    private val filterGasStations: Provider<StationFilter>
) : Factory<GasStationListViewModel> {

    /**
     * New Lazy wrappers are made on every call, so each view model caches its own dependencies and
     * route use case. Nothing is shared between view models returned by separate get calls.
     */
    override fun get(): GasStationListViewModel = createPresenter(
        DoubleCheck.lazy(depsProvider),
        analytics.get(),
        DoubleCheck.lazy(getGasStationListLazy),
        selectGasStationFilters.get(),
        filterGasStations.get()
    )

    companion object {

        @JvmStatic
        fun create(
            depsProvider: Provider<MapDependencies>,
            analytics: Provider<FuelFilterApi>,
            getGasStationListLazy: Provider<RouteUseCase>,
            selectGasStationFilters: Provider<SelectFiltersUseCase>,
            filterGasStations: Provider<StationFilter>
        ): GasStationsMapPresenterFactory {
            return GasStationsMapPresenterFactory(
                depsProvider,
                analytics,
                getGasStationListLazy,
                selectGasStationFilters,
                filterGasStations
            )
        }

        // Unlike create, this method has no @JvmStatic, so Java callers reach it through the
        // Companion instance.
        fun createPresenter(
            depsProvider: Lazy<MapDependencies>,
            analytics: FuelFilterApi,
            getGasStationListLazy: Lazy<RouteUseCase>,
            selectGasStationFilters: SelectFiltersUseCase,
            filterGasStations: StationFilter
        ): GasStationListViewModel {
            return GasStationListViewModel(
                depsProvider,
                analytics,
                getGasStationListLazy,
                selectGasStationFilters,
                filterGasStations
            )
        }
    }
}
