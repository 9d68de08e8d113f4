/*
 * Builds GroupListLoader instances for dependency injection: get resolves both providers afresh on
 * each call and passes the results to createLoader. create only wraps the two providers and
 * resolves nothing until get is called.
 */
package app.groupitems

import dagger.internal.Factory
import javax.inject.Provider

class GroupListLoaderFactory(
    private val groupListRemoteRepository: Provider<GroupListRemoteRepository>,
    private val memoryRepository: Provider<GroupListCache>,
) : Factory<GroupListLoader> {
    override fun get(): GroupListLoader {
        // A new loader is built on every call; this factory keeps no instance.
        return createLoader(groupListRemoteRepository.get(), memoryRepository.get())
    }

    companion object {
        @JvmStatic
        fun create(
            groupListRemoteRepository: Provider<GroupListRemoteRepository>,
            memoryRepository: Provider<GroupListCache>,
        ): GroupListLoaderFactory {
            return GroupListLoaderFactory(groupListRemoteRepository, memoryRepository)
        }

        @JvmStatic
        fun createLoader(
            groupListRemoteRepository: GroupListRemoteRepository,
            memoryRepository: GroupListCache,
        ): GroupListLoader {
            return GroupListLoader(groupListRemoteRepository, memoryRepository)
        }
    }
}
