/*
 * Returns a cold flow of a group's visibility flag. Each collection fills the in-memory flag from
 * local storage if it is unset, then mirrors the in-memory flag and drops null values.
 */
package app.group.visibility

import kotlinx.coroutines.flow.filterNotNull
import app.groupitems.GroupType
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class GroupFlowUseCase(
    private val localRepository: GroupVisibilityRepository,
    private val getMemoryRepository: GroupVisibilityFlagSelector,
) {
    operator fun invoke(groupType: GroupType) = flow {
        val memoryFlag = getMemoryRepository.flagFor(groupType)
        // Fill the in-memory flag from local storage on first access
        if (memoryFlag.get() == null) {
            memoryFlag.set(localRepository.readVisibility(groupType))
        }

        emitAll(memoryFlag.asFlow().filterNotNull())
    }
}
