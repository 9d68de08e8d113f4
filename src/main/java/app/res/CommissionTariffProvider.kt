/*
 * A Dagger factory that builds CommissionTariffViewModel from three providers. get() resolves the
 * tariff loader at once. It passes the replacer provider on unresolved, so the view model asks it
 * on each use. It wraps the analytics provider in DoubleCheck.lazy, so analytics is fetched once,
 * on first use. The companion offers a static way to build this factory and a direct way to build
 * the view model from parts that are already resolved.
 */
package app.res

import app.analytics3.PersonalCommissionAnalytics
import app.commission.TariffLoader
import app.commission.TariffReplacer
import javax.inject.Provider
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory

class CommissionTariffProvider(
    private val getDriverAutos: Provider<TariffLoader>,
    private val selectTariffProvider: Provider<TariffReplacer>,
    private val analyticsLazy: Provider<PersonalCommissionAnalytics>,
) : Factory<CommissionTariffViewModel> {
    /**
     * Each call builds a new view model, and the loader is resolved anew for it; whether calls
     * share a loader depends on what its provider returns.
     */
    override fun get(): CommissionTariffViewModel {
        return create(
            getDriverAutos = getDriverAutos.get(),
            selectTariffProvider = selectTariffProvider,
            analyticsLazy = DoubleCheck.lazy(analyticsLazy),
        )
    }

    companion object {
        @JvmStatic
        fun createFrom(
            getDriverAutos: Provider<TariffLoader>,
            selectTariffProvider: Provider<TariffReplacer>,
            analyticsLazy: Provider<PersonalCommissionAnalytics>,
        ): CommissionTariffProvider {
            return CommissionTariffProvider(
                getDriverAutos = getDriverAutos,
                selectTariffProvider = selectTariffProvider,
                analyticsLazy = analyticsLazy,
            )
        }

        fun create(
            getDriverAutos: TariffLoader,
            selectTariffProvider: Provider<TariffReplacer>,
            analyticsLazy: Lazy<PersonalCommissionAnalytics>,
        ): CommissionTariffViewModel {
            return CommissionTariffViewModel(
                getDriverAutos = getDriverAutos,
                selectTariffProvider = selectTariffProvider,
                analyticsLazy = analyticsLazy,
            )
        }
    }
}
