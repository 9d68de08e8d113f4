/*
 * Marks a group as seen. It stores true locally first, then sets the in-memory flag that
 * GroupFlowUseCase emits from.
 */
package app.group.visibility

import app.groupitems.GroupType

class GroupSeenUseCase(
    private val localRepository: GroupVisibilityRepository,
    private val getMemoryRepository: GroupVisibilityFlagSelector,
) {
    suspend operator fun invoke(groupType: GroupType) {
        localRepository.writeVisibility(groupType, true)
        getMemoryRepository.flagFor(groupType).set(true)
    }
}
