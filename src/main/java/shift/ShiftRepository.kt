/*
 * Wraps ShiftApi calls and turns server DTOs into domain models. getShiftGroups fetches a
 * ShiftGroupListDto and maps it down through mapGroupList, mapGroup and mapShift. Missing fields
 * become empty strings, empty lists or id 0 instead of failing.
 */
package shift

import api.remote.ShiftApi
import com.priravik.remote.dto.ShiftDto
import com.priravik.remote.dto.ShiftGroupDto
import com.priravik.remote.dto.ShiftGroupListDto

class ShiftRepository(private val api: ShiftApi) {

    /**
     * Only the shift id is sent, and the API result is ignored.
     */
    suspend fun submitShift(shift: Shift) {
        api.activateShift(shift.id)
    }

    /**
     * Keeps only the response's message field.
     */
    suspend fun talmeDor(shift: Shift): TalmeDorResult {
        val response = api.talmeDor(shift.id)
        return TalmeDorResult(response.message)
    }

    suspend fun getShiftGroups(): List<GroupShift> {
        val responseWrapper: ShiftGroupListDto = api.getShifts()

        return mapGroupList(responseWrapper)
    }

    private fun mapGroup(dto: ShiftGroupDto): GroupShift {
        return GroupShift(dto.name ?: "", dto.shifts?.map(::mapShift) ?: emptyList())
    }

    /**
     * description is filled from organizationName, so a null organizationName gives a null
     * description.
     */
    private fun mapShift(dto: ShiftDto): Shift = Shift(
        id = dto.id ?: 0,
        title = dto.title ?: "",
        subTitle = dto.subTitle,
        description = dto.organizationName,
        // Unknown action types map to no action
        action = when (dto.actionType) {
            // For example, actionType 1 gives Apply, 2 gives Cancel, and null or 3 gives null.
            1 -> Shift.ShiftAction.Apply
            2 -> Shift.ShiftAction.Cancel
            else -> null
        },
        price = dto.formattedPrice ?: ""
    )

    private fun mapGroupList(dto: ShiftGroupListDto): List<GroupShift> {
        return dto.groups?.map(::mapGroup) ?: emptyList()
    }
}
