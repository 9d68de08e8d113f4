/*
 * Retrofit endpoints reading an account's payment methods, transferring money and deleting a
 * binding. The amounts travel as text in the query, and both transfers return the raw response as
 * a String.
 */
package api.remote

import com.priravik.remote.dto.AccountPayments
import app.dto.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface PaymentApi {
    @GET("api/v1/accounts/payment-methods")
    suspend fun getPaymentMethods(
        @Query("accountId") accountId: Long
    ): AccountPayments

    @GET("MoneyTransferCli")
    suspend fun transferMoneyClient(
        @Query("ID") to: Long,
        @Query("sum") sum: String
    ): String

    /**
     * Here the recipient is a String and a driverAutoBundle id is also required, unlike
     * transferMoneyClient's numeric ID.
     */
    @GET("DDMoneyTransfer")
    suspend fun transferMoney(
        @Query("driverAutoBundle") auto: Long,
        @Query("to") to: String,
        @Query("sum") sum: String
    ): String

    @GET("DeleteBinding")
    suspend fun deleteBinding(@Query("bindingId") bindingId: Long): BaseResponse
}
