/*
 * Fetches the group list from GroupApi and maps each returned DTO to an OrderGroup through
 * toGroup.
 */
package app.groupitems

import javax.inject.Inject

class GroupListRemoteRepository @Inject constructor(
    private val api: GroupApi,
) {

    suspend fun fetchGroups(fullInfo: Boolean): List<OrderGroup> {
        val queryParams = mutableMapOf<String, String>()
        // With fullInfo false the map stays empty.
        if (fullInfo) {
            queryParams["fullInfo"] = "1"
        }

        return api.getGroups(queryParams)
            .groups
            .map { groupDto -> groupDto.toGroup() }
    }
}
