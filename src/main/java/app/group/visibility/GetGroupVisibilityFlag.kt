/*
 * Reads a group's visibility flag, preferring its in-memory cache and falling back to stored
 * preferences.
 */
package app.group.visibility

import app.groupitems.GroupType

class GetGroupVisibilityFlag(
    private val localRepository: GroupVisibilityRepository,
    private val getMemoryRepository: GroupVisibilityFlagSelector
) {
    suspend operator fun invoke(groupType: GroupType): Boolean {
        val flag = getMemoryRepository.flagFor(groupType)
        // A null cached value means not loaded yet; the stored value, false when unset, is then
        // cached for later calls.
        return flag.get() ?: localRepository
            .readVisibility(groupType)
            .also { flag.set(it) }
    }
}
