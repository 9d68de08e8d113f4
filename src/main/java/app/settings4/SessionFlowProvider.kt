/*
 * Dagger factory for SessionSyncer: get() resolves the ItemStore provider and then the
 * SystemNotificationsRepository provider, and passes both to a new SessionSyncer.
 */
package app.settings4

import javax.inject.Provider
import app.remoteconfig.SystemNotificationsRepository
import app.store.ItemStore

class SessionFlowProvider(
    private val local: Provider<ItemStore>,
    private val remote: Provider<SystemNotificationsRepository>,
) : dagger.internal.Factory<SessionSyncer> {

    override fun get(): SessionSyncer =
        provideSessionSyncer(local.get(), remote.get())

    companion object Factory {
        @JvmStatic
        fun create(
            local: Provider<ItemStore>,
            remote: Provider<SystemNotificationsRepository>,
        ): SessionFlowProvider {
            // Only the providers are held here; nothing is resolved until get() runs.
            return SessionFlowProvider(local, remote)
        }

        fun provideSessionSyncer(
            local: ItemStore,
            remote: SystemNotificationsRepository,
        ): SessionSyncer {
            return SessionSyncer(local, remote)
        }

    }

}
