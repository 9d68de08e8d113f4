/*
 * Provides buy, which forwards the shift unchanged to ShiftRepository.talmeDor.
 */
package shift

class TalmeDorUseCase(private val remoteRepository: ShiftRepository) {

    suspend fun buy(shift: Shift): TalmeDorResult = remoteRepository.talmeDor(shift)
}
