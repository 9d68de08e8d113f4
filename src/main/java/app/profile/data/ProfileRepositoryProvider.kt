/*
 * A Dagger Factory for ProfileRepository. create wraps a Provider of the API. Each get() obtains
 * an API from that provider and builds a new repository through newInstance.
 */
package app.profile.data

import api.remote.DriverProfileApi
import dagger.internal.Factory
import javax.inject.Provider

class ProfileRepositoryProvider(private val profileApi: Provider<DriverProfileApi>) :
    Factory<ProfileRepository> {
    companion object {
        @JvmStatic
        fun create(profileApi: Provider<DriverProfileApi>): ProfileRepositoryProvider {
            return ProfileRepositoryProvider(profileApi)
        }

        fun newInstance(profileApi: DriverProfileApi): ProfileRepository {
            return ProfileRepository(profileApi)
        }
    }

    override fun get(): ProfileRepository {
        return newInstance(profileApi.get())
    }
}
