/*
 * Dagger factory that builds a DriverSessionManager from six dependencies. Each get() resolves
 * every provider and passes the values to createViewModel, producing a new DriverSessionManager
 * per call. The constructor, create and createViewModel are internal, so only code in the same
 * module can build this factory or use it to create the manager.
 */
package air

import dagger.internal.Factory
import app.driver.location.LegacyCoreContract
import app.notifications2.ShownNotificationCodes
import api.remote.DriverProfileApi
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import voip.account.AccountSaver
import javax.inject.Provider

/**
 * Providers are stored unresolved, and each one is read only inside get().
 */
class ProfileViewModelProvider internal constructor(
    private val profileApi: Provider<DriverProfileApi>,
    private val getSession: Provider<GetSession>,
    private val stopSession: Provider<MemoryCleaner>,
    private val shownSystemNotificationRepository: Provider<ShownNotificationCodes>,
    private val legacyCoreContract: Provider<LegacyCoreContract>,
    private val setSipData: Provider<AccountSaver>
) : Factory<DriverSessionManager> {
    /**
     * All six providers are resolved on every call, in declaration order. The result is not
     * cached, so each call returns a separate manager.
     */
    override fun get(): DriverSessionManager = createViewModel(
        profileApi.get(),
        getSession.get(),
        stopSession.get(),
        shownSystemNotificationRepository.get(),
        legacyCoreContract.get(),
        setSipData.get()
    )

    companion object {
        // @JvmStatic makes this a static method for Java callers. It only stores the providers.
        @JvmStatic
        internal fun create(
            profileApi: Provider<DriverProfileApi>,
            getSession: Provider<GetSession>,
            stopSession: Provider<MemoryCleaner>,
            shownSystemNotificationRepository: Provider<ShownNotificationCodes>,
            legacyCoreContract: Provider<LegacyCoreContract>,
            setSipData: Provider<AccountSaver>
        ): ProfileViewModelProvider = ProfileViewModelProvider(
            profileApi,
            getSession,
            stopSession,
            shownSystemNotificationRepository,
            legacyCoreContract,
            setSipData
        )

        // Builds the manager from resolved instances without any Provider. Arguments are passed by
        // position and must stay in the order of DriverSessionManager's constructor.
        internal fun createViewModel(
            profileApi: DriverProfileApi,
            getSession: GetSession,
            stopSession: MemoryCleaner,
            shownSystemNotificationRepository: ShownNotificationCodes,
            legacyCoreContract: LegacyCoreContract,
            setSipData: AccountSaver
        ): DriverSessionManager = DriverSessionManager(
            profileApi,
            getSession,
            stopSession,
            shownSystemNotificationRepository,
            legacyCoreContract,
            setSipData
        )
    }
}
