/*
 * Routes account funds calls to the payment or replenish API, each method delegating directly with
 * no extra logic.
 */
package app.funds

import api.remote.PaymentApi
import app.replenish.ReplenishApi

class AccountFundsRepository(private val replenishApi: ReplenishApi, private val moneyApi: PaymentApi) {
    suspend fun getAccountBalance(accountId: Long) = moneyApi.deleteBinding(accountId)
    suspend fun getAccountLimit(accountId: Long) = moneyApi.getPaymentMethods(accountId)
    /**
     * The Long account id becomes its decimal string for the replenish API; other arguments pass
     * unchanged.
     */
    suspend fun replenishAccount(accountId: Long, paymentCode: String, paymentCurrency: String?,
                                 amount: String, currency: String)
            = replenishApi.addFundsForAccount(accountId.toString(), paymentCode, paymentCurrency,
            amount, currency)
}
