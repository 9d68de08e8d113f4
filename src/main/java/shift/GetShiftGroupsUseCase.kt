/*
 * Gives callers the shift groups by delegating straight to ShiftRepository.getShiftGroups.
 */
package shift

class GetShiftGroupsUseCase(private val remoteRepository: ShiftRepository) {

    suspend fun getShiftGroups(): List<GroupShift> = remoteRepository.getShiftGroups()
}
