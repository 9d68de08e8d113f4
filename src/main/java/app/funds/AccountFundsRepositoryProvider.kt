/*
 * Builds AccountFundsRepository instances for dependency injection: get() resolves both API
 * providers at call time and passes them to createRepository, so each get() call constructs a new
 * repository.
 */
package app.funds

import api.remote.PaymentApi
import app.replenish.ReplenishApi
import dagger.internal.Factory

class AccountFundsRepositoryProvider(private val replenishApi: javax.inject.Provider<ReplenishApi>,
                                     private val moneyApi: javax.inject.Provider<PaymentApi>)
    : Factory<AccountFundsRepository> {

    override fun get() = createRepository(replenishApi.get(), moneyApi.get())

    companion object {
        @JvmStatic
        fun create(replenishApi: javax.inject.Provider<ReplenishApi>, moneyApi: javax.inject.Provider<PaymentApi>) =
                AccountFundsRepositoryProvider(replenishApi, moneyApi)

        // Usable without providers when the two APIs are already at hand.
        fun createRepository(replenishApi: ReplenishApi, moneyApi: PaymentApi) =
                AccountFundsRepository(replenishApi, moneyApi)
    }
}
