/*
 * Persists the display flag as a Boolean preference, and reads false when it is unset.
 */
package app.organization

import app.preferences.BooleanPrefAction
import app.preferences.PreferenceKey.BooleanKey
import app.preferences.PreferenceMigrationStore

class OrganizationPreferences(
    private val preferencesStore: PreferenceMigrationStore,
)
{
    /**
     * Migration action that moves the value from the snake_case key to the current key, passing
     * false as its value.
     */
    class DisplayOrganizationNamePreference :
        BooleanPrefAction(
            fromKey = "display_organization_name",
            toKey = displayOrganizationNameKey,
            value = false,
        )

    suspend fun read(): Boolean = preferencesStore.getBoolean(displayOrganizationNameKey, default = false)
    suspend fun write(value: Boolean) = preferencesStore.putBoolean(displayOrganizationNameKey, value)

    companion object
    {
        // Shared by read, write and the migration action's target key.
        private val displayOrganizationNameKey = BooleanKey("display-organization-name")
    }
}
