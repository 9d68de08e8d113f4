/*
 * Injects the gas stations map. builder() gives a Builder, messageHandler() stores the
 * MessageHandler, and build() throws IllegalStateException when it is still null. inject gives the
 * map fragment the map API, read again on each call, and the shared view model Provider.
 */
package app.nav.routes

import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import com.quararo.gas_stations.map.GasStationsMapFragment
import gasstations.map.di.GasStationsMapInjections
import javax.inject.Provider

/** The gas stations map's component: built from a [MessageHandler], it injects GasStationsMapFragment. */
class IgnoreController private constructor(private val dependencies: MessageHandler) : FragmentInjector {
    /**
     * One Provider serves every injection. Each get() calls the handler again, so by
     * MessageHandler's contract every get() yields a new view model.
     */
    private val viewModelProvider = Provider { dependencies.gasStationListViewModel() }

    override fun inject(fragment: Fragment) {
        val map = fragment as GasStationsMapFragment
        GasStationsMapInjections.injectAnalytics(map, dependencies.gasStationMapApi())
        GasStationsMapInjections.injectViewModelProvider(map, viewModelProvider)
    }

    class Builder internal constructor() {
        private var dependencies: MessageHandler? = null

        fun messageHandler(dependencies: MessageHandler?): Builder = apply { this.dependencies = dependencies }

        fun build(): IgnoreController =
            IgnoreController(checkNotNull(dependencies) { "MessageHandler must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
