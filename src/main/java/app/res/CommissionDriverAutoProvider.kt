/*
 * A Dagger factory that builds CommissionDriverAutoViewModel from three providers. get() resolves
 * the tariff loader at once. It passes the selector provider on unresolved, so the view model asks
 * it on each use. It wraps the analytics provider in DoubleCheck.lazy, so analytics is fetched
 * once, on first use. The companion offers a static way to build this factory and a direct way to
 * build the view model from parts that are already resolved.
 */
package app.res

import app.analytics3.PersonalCommissionAnalytics
import app.commission.TariffLoader
import app.commission.TariffSelector
import javax.inject.Provider
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory

class CommissionDriverAutoProvider(
    private val getDriverAutos: Provider<TariffLoader>,
    private val selectDriverAutoProvider: Provider<TariffSelector>,
    private val analyticsLazy: Provider<PersonalCommissionAnalytics>,
) : Factory<CommissionDriverAutoViewModel> {
    /**
     * Each call builds a new view model, and the loader is resolved anew for it; whether calls
     * share a loader depends on what its provider returns.
     */
    override fun get(): CommissionDriverAutoViewModel {
        return create(
            getDriverAutos = getDriverAutos.get(),
            selectDriverAutoProvider = selectDriverAutoProvider,
            analyticsLazy = DoubleCheck.lazy(analyticsLazy),
        )
    }

    companion object {
        @JvmStatic
        fun createFrom(
            getDriverAutos: Provider<TariffLoader>,
            selectDriverAutoProvider: Provider<TariffSelector>,
            analyticsLazy: Provider<PersonalCommissionAnalytics>,
        ): CommissionDriverAutoProvider {
            return CommissionDriverAutoProvider(
                getDriverAutos = getDriverAutos,
                selectDriverAutoProvider = selectDriverAutoProvider,
                analyticsLazy = analyticsLazy,
            )
        }

        fun create(
            getDriverAutos: TariffLoader,
            selectDriverAutoProvider: Provider<TariffSelector>,
            analyticsLazy: Lazy<PersonalCommissionAnalytics>,
        ): CommissionDriverAutoViewModel {
            return CommissionDriverAutoViewModel(
                getDriverAutos = getDriverAutos,
                selectDriverAutoProvider = selectDriverAutoProvider,
                analyticsLazy = analyticsLazy,
            )
        }
    }
}
