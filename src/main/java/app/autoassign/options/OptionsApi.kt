package app.autoassign.options

import app.dto.BaseResponse
import orderoptions.OptionsResponse
import orderoptions.ReceiptBody
import orderoptions.SetOrderOptionsBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * определяет способ взаимодействия с необходимыми опциями
 */
interface OptionsApi {
    /**
     * Возвращает список опций, доступных в рамках выбранного заказа
     */
    @GET("api/v1/order/{orderId}/options/{action}")
    suspend fun getOptionAction(
        @Path("orderId") orderId: Long,
        @Path("action") orderAction: String,
    ): OptionsResponse

    /**
     * Отправляет список опций с введёнными данными на сервер
     */
    @POST("api/v1/order/{orderId}/options/set")
    suspend fun setOptions(
        @Path("orderId") orderId: Long,
        @Body optionsBody: SetOrderOptionsBody
    ): BaseResponse

    /**
     * Posts receipt data for the given order. Like setOptions, it returns a BaseResponse whose
     * message the repository passes on.
     */
    @POST("api/v1/order/{id}/receipt")
    suspend fun sendReceipt(@Path("id") id: Long, @Body body: ReceiptBody): BaseResponse
}
