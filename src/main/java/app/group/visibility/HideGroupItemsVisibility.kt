/*
 * Hides a group's items by writing false both to stored preferences and to that group's in-memory
 * flag.
 */
package app.group.visibility

import app.groupitems.GroupType

class HideGroupItemsVisibility(private val localRepository: GroupVisibilityRepository,
                               private val getMemoryRepository: GroupVisibilityFlagSelector) {
    
    suspend operator fun invoke(groupType: GroupType) {
        // Storage is written first, so if that write throws, the cache is left untouched.
        localRepository.writeVisibility(groupType, false)
        
        getMemoryRepository.flagFor(groupType).set(false)
    }
}
