/*
 * Dagger factory that builds OrganizationPreferences from a provider of PreferenceMigrationStore.
 * The static create wraps the provider, and get resolves it.
 */
package app.organization

import javax.inject.Provider
import app.preferences.PreferenceMigrationStore
import dagger.internal.Factory

class OrganizationPreferencesFactory(
    private val preferencesStore: Provider<PreferenceMigrationStore>,
) : Factory<OrganizationPreferences>
{
    companion object
    {
        @JvmStatic
        fun create(
            preferencesStore: Provider<PreferenceMigrationStore>,
        ) = OrganizationPreferencesFactory(preferencesStore)

        fun createPreferences(
            preferencesStore: PreferenceMigrationStore,
        ) = OrganizationPreferences(preferencesStore)
    }

    /**
     * Builds a new OrganizationPreferences on every call; createPreferences builds one without
     * needing a provider.
     */
    override fun get(): OrganizationPreferences = createPreferences(
        preferencesStore = preferencesStore.get(),
    )
}
