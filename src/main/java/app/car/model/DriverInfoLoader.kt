/*
 * Fetches driver info through DriverInfoApi and converts it to the domain model.
 */
package app.car.model

class DriverInfoLoader(
  private val api: DriverInfoApi
) {

  suspend fun loadDriverInfo(): DriverFullInfo {
    return api.getNewDriverInfo().toDomain()
  }

}
