/*
 * Forwards the request for the car list unchanged to CarRemoteRepository.
 */
package cars

public class GetCarsUseCase(private val remoteRepository: CarRemoteRepository) {

  public suspend operator fun invoke(): CarsInfo {
    return remoteRepository.getCars()
  }
}
