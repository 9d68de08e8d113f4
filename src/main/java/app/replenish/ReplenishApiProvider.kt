/*
 * Creates the Retrofit-generated ReplenishApi from the Retrofit instance passed in.
 */
package app.replenish

import retrofit2.Retrofit

object ReplenishApiProvider {

    fun createApi(retrofit: Retrofit): ReplenishApi {
        return retrofit.create(ReplenishApi::class.java)
    }
}
