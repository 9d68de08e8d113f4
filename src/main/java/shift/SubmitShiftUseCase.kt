/*
 * Submits a shift by passing it unchanged to ShiftRepository.submitShift.
 */
package shift

class SubmitShiftUseCase(private val remoteRepository: ShiftRepository) {

    suspend fun submitShift(shift: Shift) {
        remoteRepository.submitShift(shift)
    }
}
