/*
 * Reads the tariff type list as parsed objects, and writes settings as caller-given query pairs,
 * getting back raw text.
 */
package app.remote.api

import com.priravik.remote.dto.ObdaRiaResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface TariffTypesApi {

    @GET("GetTariffsTypes")
    suspend fun getTariffTypes(): List<ObdaRiaResponse>

    @GET("SetTariffsTypes")
    suspend fun setTariffTypes(@QueryMap params: Map<String, String>): String
}
