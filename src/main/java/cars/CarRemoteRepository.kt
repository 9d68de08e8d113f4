/*
 * Fetches, selects and removes cars through DriverProfileApi and maps each response into this
 * package's Car, CarsInfo or CarResult types. Null strings from the API are replaced with empty
 * strings on the way.
 */
package cars

import app.dto.BaseResponse
import api.remote.DriverProfileApi
import com.priravik.remote.dto.changecar.RemoveCarRequest

public class CarRemoteRepository(
  private val api: DriverProfileApi,
) {
  public suspend fun getCars(): CarsInfo {
    val carsResponse = api.getCarInfo()

    return CarsInfo(
        cars = carsResponse.getAutoList().map {
          // A null id or name becomes an empty string, so a Car never holds null text.
          Car(
              id = it.id ?: "",
              name = it.name ?: "",
              isSelected = it.isSelected,
              canRemove = it.canRemove,
          )
        },
        linkToAddCar = carsResponse.url ?: "",
    )
  }

  public suspend fun selectCar(car: Car): CarResult  {
    val response = api.setCurrentCar(car.id)

    return response.toFailure()
  }

  public suspend fun removeCar(car: Car): CarResult {
    val response = api.removeCar(RemoveCarRequest(car.id))

    return response.toFailure()
  }

  /**
   * Both selectCar and removeCar end here, keeping only the response message as errorMessage, or
   * an empty string when it is null.
   */
  private fun BaseResponse.toFailure(): CarResult {
    return CarResult(
        errorMessage = message ?: ""
    )
  }
}
