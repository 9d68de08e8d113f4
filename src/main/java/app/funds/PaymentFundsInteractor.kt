package app.funds

import com.priravik.remote.dto.Organization
import com.priravik.remote.dto.PaymentMethod

class PaymentFundsInteractor(private val fundsRepository: AccountFundsRepository) {

    suspend fun getPaymentMethodBalance(card: PaymentMethod)
            = fundsRepository.getAccountBalance(card.id)

    // A missing account id is sent as -1
    suspend fun getOrganizationBalance(organization: Organization)
            = fundsRepository.getAccountLimit(organization.accountId ?: -1)

    /**
     * Only the method id and currency code are mapped here; amount and currency pass through
     * untouched.
     */
    suspend fun replenishFromPaymentMethod(organization: Organization, method: PaymentMethod,
                                           amount: String, currency: String): app.replenish.RequestReplenishDto {
        // A method id of -1 is sent as an empty id
        val paymentMethodId = if (method.id == -1L) "" else method.id.toString()
        // Bank card codes are not passed on
        val paymentCurrency = method.code.let {
            // Any other code is forwarded unchanged as the payment currency.
            if (it == "new_bank_card" || it == "bank_card") null else it
        }
        // A missing account id falls back to -1, as in getOrganizationBalance.
        return fundsRepository.replenishAccount(organization.accountId
                ?: -1, paymentMethodId, paymentCurrency, amount, currency)
    }
}
