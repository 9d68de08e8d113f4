/*
 * Dagger factory for ShownNotificationCodes: get() takes a PreferencesManager from its Provider
 * and constructs a new instance on each call, which reloads the stored codes in its init. create
 * wraps a provider; createShownCodes builds directly from a manager.
 */
package app.notifications2

import app.storage.PreferencesManager
import javax.inject.Provider

class ShownNotificationCodesProvider(
    private val preferencesManagerProvider: Provider<PreferencesManager>
) : dagger.internal.Factory<ShownNotificationCodes> {
    override fun get(): ShownNotificationCodes =
        createShownCodes(preferencesManagerProvider.get())

    companion object Factory {
        @JvmStatic
        fun create(
            preferencesManagerProvider: Provider<PreferencesManager>
        ): ShownNotificationCodesProvider {
            return ShownNotificationCodesProvider(preferencesManagerProvider)
        }

        fun createShownCodes(preferencesManager: PreferencesManager): ShownNotificationCodes {
            return ShownNotificationCodes(preferencesManager)
        }
    }
}
