/*
 * Retrofit interface for a suspend GET to AddFundsForAccount, where each argument becomes a query
 * parameter and a null code is left out of the URL.
 */
package app.replenish

import retrofit2.http.GET
import retrofit2.http.Query

interface ReplenishApi {

    @GET("AddFundsForAccount")
    suspend fun addFundsForAccount(@Query("accountId") accountId: String,
                           @Query("id") id: String,
                           @Query("code") code: String?,
                           @Query("sum") sum: String,
                           @Query("guid") guid: String): RequestReplenishDto

}
