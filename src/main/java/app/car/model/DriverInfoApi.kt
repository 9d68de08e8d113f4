package app.car.model

interface DriverInfoApi {
  /**
   * Response body is decoded directly into DriverFullInfoDto.
   */
  @Fl.f_2("GetNewDriverInfo")
  suspend fun getNewDriverInfo(): DriverFullInfoDto
}
