/*
 * Dagger factory for SetSystemNotificationsUseCase. It wraps a provider of the SessionSyncUseCase
 * that the use case delegates to.
 */
package app.settings4

import javax.inject.Provider

internal class SetSystemNotificationsProvider(
    private val setSystemNotifications: Provider<SessionSyncUseCase>
) : dagger.internal.Factory<SetSystemNotificationsUseCase> {

    /**
     * The provider is resolved on every get, and each call builds a new
     * SetSystemNotificationsUseCase around it.
     */
    override fun get(): SetSystemNotificationsUseCase =
        createUseCase(setSystemNotifications.get())

    companion object Factory {
        @JvmStatic
        fun create(
            setSystemNotifications: Provider<SessionSyncUseCase>
        ): SetSystemNotificationsProvider =
            SetSystemNotificationsProvider(setSystemNotifications)

        fun createUseCase(
            setSystemNotifications: SessionSyncUseCase
        ): SetSystemNotificationsUseCase =
            SetSystemNotificationsUseCase(setSystemNotifications)
    }
}
