package app.settings4

import Ti.a_2
import app.remoteconfig.SystemNotificationsRepository
import app.store.ItemStore
import gh.d_2

class SessionFlowProvider(
    private val local: a_2<ItemStore>,
    private val remote: a_2<SystemNotificationsRepository>,
) : d_2<SessionSyncer> {

    /**
     * Both dependencies are read on each get(), so every call yields a new SessionSyncer.
     */
    override fun get(): SessionSyncer =
        provideSessionSyncer(local.get(), remote.get())

    /**
     * create only stores the providers; nothing is resolved until get() runs.
     */
    companion object Factory {
        @JvmStatic
        fun create(
            local: a_2<ItemStore>,
            remote: a_2<SystemNotificationsRepository>,
        ): SessionFlowProvider {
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
