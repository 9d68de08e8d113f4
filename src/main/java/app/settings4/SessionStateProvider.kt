/*
 * Dagger factory for SessionSyncUseCase. It keeps providers for the four dependencies and resolves
 * them only when get is called, then passes the instances to createUseCase.
 */
package app.settings4

import app.auth.session.GetSession
import app.store.ItemStore
import app.remoteconfig.SystemNotificationsRepository
import app.local.DriverStateLocalRepository as DriverStateRepository
import javax.inject.Provider

internal class SessionStateProvider(
    private val local: Provider<ItemStore>,
    private val remote: Provider<SystemNotificationsRepository>,
    private val getSession: Provider<GetSession>,
    private val stateRepository: Provider<DriverStateRepository>
) : dagger.internal.Factory<SessionSyncUseCase> {

    /**
     * Each call builds a new SessionSyncUseCase. The providers are read in argument order, and the
     * use case keeps whatever they return at that moment.
     */
    override fun get(): SessionSyncUseCase =
        createUseCase(local.get(), remote.get(), getSession.get(), stateRepository.get())

    /**
     * create only wraps the providers and resolves nothing. createUseCase takes already resolved
     * instances.
     */
    companion object Factory {
        @JvmStatic
        fun create(
            local: Provider<ItemStore>,
            remote: Provider<SystemNotificationsRepository>,
            getSession: Provider<GetSession>,
            stateRepository: Provider<DriverStateRepository>
        ): SessionStateProvider =
            SessionStateProvider(local, remote, getSession, stateRepository)

        fun createUseCase(
            local: ItemStore,
            remote: SystemNotificationsRepository,
            getSession: GetSession,
            stateRepository: DriverStateRepository
        ): SessionSyncUseCase =
            SessionSyncUseCase(local, remote, getSession, stateRepository)
    }
}
