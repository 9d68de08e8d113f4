package app.groupitems

import javax.inject.Inject

class GroupListLoader @Inject constructor(
    private val groupListRemoteRepository: GroupListRemoteRepository,
    private val memoryRepository: GroupListCache,
) {

    suspend fun load() {
        // Full info is only requested while nothing is cached yet
        val fullInfo = memoryRepository.get() == null
        val groups = groupListRemoteRepository.fetchGroups(fullInfo)
        // Runs only if the fetch returns; a thrown fetch leaves the cache untouched.
        memoryRepository.set(groups)
    }
}
