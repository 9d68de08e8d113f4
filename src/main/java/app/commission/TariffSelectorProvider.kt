/*
 * Supplies TariffSelector objects for Dagger. get() resolves the TariffLoader and
 * TariffMemoryWriter providers at call time and passes them to createTariffSelector, so each call
 * yields a new selector.
 */
package app.commission

import dagger.internal.Factory
import javax.inject.Provider

class TariffSelectorProvider(
    private val getDriverAutos: Provider<TariffLoader>,
    private val setDriverAutos: Provider<TariffMemoryWriter>,
) : Factory<TariffSelector> {

    override fun get() = createTariffSelector(
        getDriverAutos = getDriverAutos.get(),
        setDriverAutos = setDriverAutos.get(),
    )

    companion object Creator {
        @JvmStatic
        fun create(
            getDriverAutos: Provider<TariffLoader>,
            setDriverAutos: Provider<TariffMemoryWriter>,
        ): TariffSelectorProvider = TariffSelectorProvider(
            getDriverAutos = getDriverAutos,
            setDriverAutos = setDriverAutos,
        )

        // Maps getDriverAutos to tariffLoader and setDriverAutos to tariffWriter. Callers that
        // already hold both objects can use it without providers.
        fun createTariffSelector(
            getDriverAutos: TariffLoader,
            setDriverAutos: TariffMemoryWriter,
        ): TariffSelector = TariffSelector(
            tariffLoader = getDriverAutos,
            tariffWriter = setDriverAutos,
        )
    }
}
