/*
 * Supplies GroupListRemoteRepository for injection: get pulls a GroupApi from the provider on
 * every call and passes it to createRepository, which builds a new repository each time.
 */
package app.groupitems

import dagger.internal.Factory
import javax.inject.Provider

class GroupListRemoteRepositoryFactory(
    private val api: Provider<GroupApi>,
) : Factory<GroupListRemoteRepository> {
    override fun get(): GroupListRemoteRepository {
        return createRepository(api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<GroupApi>): GroupListRemoteRepositoryFactory {
            // Only stores the provider; no api is resolved here.
            return GroupListRemoteRepositoryFactory(api)
        }

        @JvmStatic
        fun createRepository(api: GroupApi): GroupListRemoteRepository {
            return GroupListRemoteRepository(api)
        }
    }
}
