package app.settings4

import app.auth.session.GetSession
import app.store.ItemStore
import app.remoteconfig.SystemNotificationsRepository
import app.local.DriverStateLocalRepository as DriverStateRepository
import gh.d_2

internal class SessionStateProvider(
    private val local: Ti.a_2<ItemStore>,
    private val remote: Ti.a_2<SystemNotificationsRepository>,
    private val getSession: Ti.a_2<GetSession>,
    private val stateRepository: Ti.a_2<DriverStateRepository>
) : d_2<SessionSyncUseCase> {

    /**
     * Resolves all four providers on every call, so each get() builds a new SessionSyncUseCase
     * from whatever instances they return at that moment.
     */
    override fun get(): SessionSyncUseCase =
        createUseCase(local.get(), remote.get(), getSession.get(), stateRepository.get())

    companion object Factory {
        @JvmStatic
        fun create(
            local: Ti.a_2<ItemStore>,
            remote: Ti.a_2<SystemNotificationsRepository>,
            getSession: Ti.a_2<GetSession>,
            stateRepository: Ti.a_2<DriverStateRepository>
        ): SessionStateProvider =
            SessionStateProvider(local, remote, getSession, stateRepository)

        // Takes already-resolved instances; get() goes through here, so both paths build the use
        // case the same way.
        fun createUseCase(
            local: ItemStore,
            remote: SystemNotificationsRepository,
            getSession: GetSession,
            stateRepository: DriverStateRepository
        ): SessionSyncUseCase =
            SessionSyncUseCase(local, remote, getSession, stateRepository)
    }
}
