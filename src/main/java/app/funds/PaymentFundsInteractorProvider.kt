/*
 * Supplies PaymentFundsInteractor for dependency injection: get() resolves the repository provider
 * on each call and hands the result to createInteractor, which constructs a fresh interactor.
 */
package app.funds

import dagger.internal.Factory

class PaymentFundsInteractorProvider(private val fundsRepository: javax.inject.Provider<AccountFundsRepository>)
    : Factory<PaymentFundsInteractor> {

    override fun get() = createInteractor(fundsRepository.get())

    companion object {
        @JvmStatic
        fun create(fundsRepository: javax.inject.Provider<AccountFundsRepository>) =
                PaymentFundsInteractorProvider(fundsRepository)

        fun createInteractor(fundsRepository: AccountFundsRepository) =
                PaymentFundsInteractor(fundsRepository)
    }
}
