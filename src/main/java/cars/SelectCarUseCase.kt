/*
 * Forwards a car selection unchanged to CarRemoteRepository and returns its CarResult.
 */
package cars

public class SelectCarUseCase(private val remoteRepository: CarRemoteRepository) {

  public suspend operator fun invoke(car: Car): CarResult {
    return remoteRepository.selectCar(car)
  }
}
