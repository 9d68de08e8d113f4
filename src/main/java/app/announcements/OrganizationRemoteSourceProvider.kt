/*
 * Factory for OrganizationRemoteSource. create holds a Provider of the organization API. Each
 * get() resolves it and calls newInstance, so every call yields a new source wrapping whatever API
 * instance the Provider returns.
 */
package app.announcements

import api.remote.OrganizationApi
import javax.inject.Provider
import dagger.internal.Factory

class OrganizationRemoteSourceProvider(
    private val organizationsApi: Provider<OrganizationApi>,
) : Factory<OrganizationRemoteSource> {
    override fun get() = newInstance(
        organizationsApi = organizationsApi.get(),
    )

    companion object {
        @JvmStatic
        fun create(organizationsApi: Provider<OrganizationApi>) = OrganizationRemoteSourceProvider(
            organizationsApi = organizationsApi,
        )

        // Bypasses the Provider when an API instance is already at hand.
        fun newInstance(organizationsApi: OrganizationApi) = OrganizationRemoteSource(
            organizationsApi = organizationsApi,
        )
    }
}
