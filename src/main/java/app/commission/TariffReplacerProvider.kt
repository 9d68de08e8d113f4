/*
 * Supplies TariffReplacer objects for Dagger from a TariffLoader provider and a TariffMemoryWriter
 * provider. get() resolves both providers on each call and builds a new replacer through
 * createTariffReplacer.
 */
package app.commission

import dagger.internal.Factory
import javax.inject.Provider

class TariffReplacerProvider(
    private val getDriverAutos: Provider<TariffLoader>,
    private val setDriverAutos: Provider<TariffMemoryWriter>,
) : Factory<TariffReplacer> {

    override fun get() = createTariffReplacer(
        getDriverAutos = getDriverAutos.get(),
        setDriverAutos = setDriverAutos.get(),
    )

    companion object Creator {
        @JvmStatic
        fun create(
            getDriverAutos: Provider<TariffLoader>,
            setDriverAutos: Provider<TariffMemoryWriter>,
        ): TariffReplacerProvider = TariffReplacerProvider(
            getDriverAutos = getDriverAutos,
            setDriverAutos = setDriverAutos,
        )

        // getDriverAutos becomes the replacer's tariffLoader and setDriverAutos its tariffWriter.
        // Their types differ, so swapping the two arguments would not compile.
        fun createTariffReplacer(
            getDriverAutos: TariffLoader,
            setDriverAutos: TariffMemoryWriter,
        ): TariffReplacer = TariffReplacer(
            tariffLoader = getDriverAutos,
            tariffWriter = setDriverAutos,
        )
    }
}
