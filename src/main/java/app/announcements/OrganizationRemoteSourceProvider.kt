package app.announcements

import api.remote.OrganizationApi

class OrganizationRemoteSourceProvider(
    private val organizationsApi: Ti.a_2<OrganizationApi>,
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
        fun create(organizationsApi: Ti.a_2<OrganizationApi>) = OrganizationRemoteSourceProvider(
            organizationsApi = organizationsApi,
        )

        fun newInstance(organizationsApi: OrganizationApi) = OrganizationRemoteSource(
            organizationsApi = organizationsApi,
        )
    }
}
