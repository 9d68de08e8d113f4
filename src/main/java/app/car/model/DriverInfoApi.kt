/*
 * Retrofit endpoint that fetches the driver info DTO with a GET.
 */
package app.car.model

import retrofit2.http.GET

interface DriverInfoApi {
  @GET("GetNewDriverInfo")
  suspend fun getNewDriverInfo(): DriverFullInfoDto
}
