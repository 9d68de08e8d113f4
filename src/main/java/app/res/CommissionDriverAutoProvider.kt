package app.res

import app.analytics3.PersonalCommissionAnalytics
import app.commission.TariffLoader
import app.commission.TariffSelector

class CommissionDriverAutoProvider(
    private val getDriverAutos: Ti.a_2<TariffLoader>,
    private val selectDriverAutoProvider: Ti.a_2<TariffSelector>,
    private val analyticsLazy: Ti.a_2<PersonalCommissionAnalytics>,
) : gh.d_2<CommissionDriverAutoViewModel> {
    /**
     * Each call builds a new view model. The loader is resolved here, while the selector provider
     * is passed through unresolved.
     */
    override fun get(): CommissionDriverAutoViewModel {
        return create(
            getDriverAutos = getDriverAutos.get(),
            selectDriverAutoProvider = selectDriverAutoProvider,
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
            selectDriverAutoProvider: Ti.a_2<TariffSelector>,
            analyticsLazy: Ti.a_2<PersonalCommissionAnalytics>,
        ): CommissionDriverAutoProvider {
            return CommissionDriverAutoProvider(
                getDriverAutos = getDriverAutos,
                selectDriverAutoProvider = selectDriverAutoProvider,
                analyticsLazy = analyticsLazy,
            )
        }

        /**
         * Takes an already resolved loader, unlike createFrom, which keeps every dependency as a
         * provider.
         */
        fun create(
            getDriverAutos: TariffLoader,
            selectDriverAutoProvider: Ti.a_2<TariffSelector>,
            analyticsLazy: fh.a_2<PersonalCommissionAnalytics>,
        ): CommissionDriverAutoViewModel {
            return CommissionDriverAutoViewModel(
                getDriverAutos = getDriverAutos,
                selectDriverAutoProvider = selectDriverAutoProvider,
                analyticsLazy = analyticsLazy,
            )
        }
    }
}
