/*
 * Builds the GasStationApi implementation from a given Retrofit instance.
 */
package api.provider

import retrofit2.Retrofit
import gasstations.GasStationApi

object RetrofitServices {

    fun createService(retrofit: Retrofit): GasStationApi = retrofit.create(GasStationApi::class.java)

}
