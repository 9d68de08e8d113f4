package app.res

import app.analytics3.PersonalCommissionAnalytics
import app.commission.TariffLoader
import app.commission.TariffReplacer

class CommissionTariffProvider(
    private val getDriverAutos: Ti.a_2<TariffLoader>,
    private val selectTariffProvider: Ti.a_2<TariffReplacer>,
    private val analyticsLazy: Ti.a_2<PersonalCommissionAnalytics>,
) : gh.d_2<CommissionTariffViewModel> {
    /**
     * Each call builds a new view model. The loader is resolved now, and the replacer provider is
     * passed on unresolved.
     */
    override fun get(): CommissionTariffViewModel {
        return create(
            getDriverAutos = getDriverAutos.get(),
            selectTariffProvider = selectTariffProvider,
            analyticsLazy = gh.c_2.a(analyticsLazy),
        )
    }

    companion object {
        /**
         * Exposed as a static method to Java callers.
         */
        @JvmStatic
        fun createFrom(
            getDriverAutos: Ti.a_2<TariffLoader>,
            selectTariffProvider: Ti.a_2<TariffReplacer>,
            analyticsLazy: Ti.a_2<PersonalCommissionAnalytics>,
        ): CommissionTariffProvider {
            return CommissionTariffProvider(
                getDriverAutos = getDriverAutos,
                selectTariffProvider = selectTariffProvider,
                analyticsLazy = analyticsLazy,
            )
        }

        fun create(
            getDriverAutos: TariffLoader,
            selectTariffProvider: Ti.a_2<TariffReplacer>,
            analyticsLazy: fh.a_2<PersonalCommissionAnalytics>,
        ): CommissionTariffViewModel {
            return CommissionTariffViewModel(
                getDriverAutos = getDriverAutos,
                selectTariffProvider = selectTariffProvider,
                analyticsLazy = analyticsLazy,
            )
        }
    }
}
