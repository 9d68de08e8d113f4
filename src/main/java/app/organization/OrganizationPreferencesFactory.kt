package app.organization

import Ti.a_2
import app.preferences.PreferenceMigrationStore
import gh.d_2

class OrganizationPreferencesFactory(
    private val preferencesStore: a_2<PreferenceMigrationStore>,
) : d_2<OrganizationPreferences>
{
    companion object
    {
        @JvmStatic
        fun create(
            preferencesStore: a_2<PreferenceMigrationStore>,
        ) = OrganizationPreferencesFactory(preferencesStore)

        // Builds the preferences straight from a store the caller already holds.
        fun createPreferences(
            preferencesStore: PreferenceMigrationStore,
        ) = OrganizationPreferences(preferencesStore)
    }

    /**
     * Each call builds a new OrganizationPreferences over whatever preferencesStore.get() returns.
     */
    override fun get(): OrganizationPreferences = createPreferences(
        preferencesStore = preferencesStore.get(),
    )
}
