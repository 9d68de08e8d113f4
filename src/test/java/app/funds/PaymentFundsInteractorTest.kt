/*
 * Checks what PaymentFundsInteractor passes to ReplenishApi.addFundsForAccount for a given
 * organization and payment method. RecordingApi records each call's arguments in order and answers
 * "ok". PaymentApi is a proxy that throws on any call, so the test fails if the interactor uses
 * it.
 */
package app.funds

import api.remote.PaymentApi
import app.replenish.ReplenishApi
import app.replenish.RequestReplenishDto
import com.priravik.remote.dto.Organization
import com.priravik.remote.dto.PaymentMethod
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class PaymentFundsInteractorTest {

    private class RecordingApi : ReplenishApi {
        /**
         * One list per call, holding accountId, id, code, sum and guid.
         */
        val calls = mutableListOf<List<String?>>()
        override suspend fun addFundsForAccount(
            accountId: String, id: String, code: String?, sum: String, guid: String
        ): RequestReplenishDto {
            calls += listOf(accountId, id, code, sum, guid)
            return RequestReplenishDto(message = "ok")
        }
    }

    private val api = RecordingApi()
    /**
     * error() throws IllegalStateException for whichever method is called.
     */
    private val unusedPaymentApi = Proxy.newProxyInstance(
        PaymentApi::class.java.classLoader, arrayOf(PaymentApi::class.java)
    ) { _, _, _ -> error("not used") } as PaymentApi
    private val interactor = PaymentFundsInteractor(AccountFundsRepository(api, unusedPaymentApi))

    @Test
    fun replenishSendsTheMethodIdAndCodeAndReturnsTheServerAnswer() = runBlocking {
        val result = interactor.replenishFromPaymentMethod(
            Organization(accountId = 42), PaymentMethod(id = 7, code = "qiwi"), "100", "guid-1"
        )
        assertEquals("ok", result.message)
        // Numbers reach the API as strings: account 42 becomes "42" and method id 7 becomes "7".
        // The code "qiwi" and the sum pass through unchanged.
        assertEquals(listOf("42", "7", "qiwi", "100", "guid-1"), api.calls.single())
    }

    @Test
    fun newMethodAndBankCardCodesAndMissingAccountAreMapped() = runBlocking {
        interactor.replenishFromPaymentMethod(
            Organization(), PaymentMethod(id = -1, code = "new_bank_card"), "5", "g"
        )
        interactor.replenishFromPaymentMethod(
            Organization(accountId = 1), PaymentMethod(id = 3, code = "bank_card"), "5", "g"
        )
        // With no account id the account goes as "-1". The new_bank_card method, id -1, is sent
        // with an empty id and a null code.
        assertEquals(listOf("-1", "", null, "5", "g"), api.calls[0])
        // A bank_card method keeps its id "3", but its code is sent as null.
        assertEquals(listOf("1", "3", null, "5", "g"), api.calls[1])
    }
}
