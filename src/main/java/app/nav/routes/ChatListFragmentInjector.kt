/*
 * Injects the gas station screen in Dagger's builder shape. builder() gives a Builder,
 * repository() stores the RemoteRepository, and build() throws IllegalStateException if none was
 * set. Each inject call asks that repository again for the view model factory and the currency
 * symbol reader.
 */
package app.nav.routes

import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import com.quararo.gas_stations.station.GasStationFragment
import com.quararo.gas_stations.station.GasStationFragmentInjector

/** The gas station screen's component: built from a [RemoteRepository], it injects GasStationFragment. */
class ChatListFragmentInjector private constructor(private val dependencies: RemoteRepository) : FragmentInjector {
    override fun inject(fragment: Fragment) {
        // Any fragment other than GasStationFragment fails here with ClassCastException.
        val station = fragment as GasStationFragment
        GasStationFragmentInjector.injectViewModelFactory(station, dependencies.stationViewModelFactory())
        GasStationFragmentInjector.injectCurrencySymbol(station, dependencies.currencySymbolReader())
    }

    class Builder internal constructor() {
        private var dependencies: RemoteRepository? = null

        /**
         * Null is accepted here, so a missing repository only surfaces at build().
         */
        fun repository(dependencies: RemoteRepository?): Builder = apply { this.dependencies = dependencies }

        fun build(): ChatListFragmentInjector =
            ChatListFragmentInjector(checkNotNull(dependencies) { "RemoteRepository must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
