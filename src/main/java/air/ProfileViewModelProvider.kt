package air

import gh.d_2
import app.driver.location.LegacyCoreContract
import app.notifications2.ShownNotificationCodes
import api.remote.DriverProfileApi
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import voip.account.AccountSaver

/**
 * Despite the name, this yields a DriverSessionManager.
 */
class ProfileViewModelProvider internal constructor(
    private val profileApi: Ti.a_2<DriverProfileApi>,
    private val getSession: Ti.a_2<GetSession>,
    private val stopSession: Ti.a_2<MemoryCleaner>,
    private val shownSystemNotificationRepository: Ti.a_2<ShownNotificationCodes>,
    private val legacyCoreContract: Ti.a_2<LegacyCoreContract>,
    private val setSipData: Ti.a_2<AccountSaver>
) : d_2<DriverSessionManager> {
    /**
     * Every call fetches all six dependencies and builds a new DriverSessionManager; nothing is
     * kept between calls.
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
        // @JvmStatic lets Java call this as a static method of the class.
        @JvmStatic
        internal fun create(
            profileApi: Ti.a_2<DriverProfileApi>,
            getSession: Ti.a_2<GetSession>,
            stopSession: Ti.a_2<MemoryCleaner>,
            shownSystemNotificationRepository: Ti.a_2<ShownNotificationCodes>,
            legacyCoreContract: Ti.a_2<LegacyCoreContract>,
            setSipData: Ti.a_2<AccountSaver>
        ): ProfileViewModelProvider = ProfileViewModelProvider(
            profileApi,
            getSession,
            stopSession,
            shownSystemNotificationRepository,
            legacyCoreContract,
            setSipData
        )

        // Arguments are passed by position, so their order must stay in step with the
        // DriverSessionManager constructor.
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
