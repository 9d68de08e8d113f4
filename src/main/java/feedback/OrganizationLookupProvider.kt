package feedback

import javax.inject.Provider

class OrganizationLookupProvider(
    private val repository: Provider<OrganizationRepository>
) : gh.d_2<OrganizationLookup> {

    /**
     * Every call builds a new OrganizationLookup around whatever repository the Provider resolves
     * at that moment.
     */
    override fun get(): OrganizationLookup = newInstance(repository.get())

    companion object {
        @JvmStatic
        fun create(repository: Provider<OrganizationRepository>): OrganizationLookupProvider =
            OrganizationLookupProvider(repository)

        fun newInstance(repository: OrganizationRepository): OrganizationLookup =
            OrganizationLookup(repository)
    }
}
