package app.announcements

import api.remote.OrganizationApi
import javax.inject.Provider

class OrganizationRemoteSourceProvider(
    private val organizationsApi: Provider<OrganizationApi>,
) : gh.d_2<OrganizationRemoteSource> {
    /**
     * Each call builds a new remote source from the current organizationsApi value; no instance is
     * kept here.
     */
    override fun get() = newInstance(
        organizationsApi = organizationsApi.get(),
    )

    companion object {
        @JvmStatic
        fun create(organizationsApi: Provider<OrganizationApi>) = OrganizationRemoteSourceProvider(
            organizationsApi = organizationsApi,
        )

        fun newInstance(organizationsApi: OrganizationApi) = OrganizationRemoteSource(
            organizationsApi = organizationsApi,
        )
    }
}
