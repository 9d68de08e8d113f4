/*
 * A Dagger factory that builds a new OrganizationLookup on each get(). It uses the repository that
 * its Provider supplies at that moment; newInstance builds directly from a repository.
 */
package feedback

import javax.inject.Provider
import dagger.internal.Factory

class OrganizationLookupProvider(
    private val repository: Provider<OrganizationRepository>
) : Factory<OrganizationLookup> {

    override fun get(): OrganizationLookup = newInstance(repository.get())

    companion object {
        @JvmStatic
        fun create(repository: Provider<OrganizationRepository>): OrganizationLookupProvider =
            OrganizationLookupProvider(repository)

        fun newInstance(repository: OrganizationRepository): OrganizationLookup =
            OrganizationLookup(repository)
    }
}
