package app.login.ui

import api.remote.PaymentApi
import app.push.OrganizationLoader
import app.lanlanor.PushEvents

class LoginViewModelProvider(
    private val organizationInteractor: Ti.a_2<OrganizationLoader>,
    private val analytics: Ti.a_2<LoginAnalytics>,
    private val appEvent: Ti.a_2<PushEvents>,
    private val moneyApi: Ti.a_2<PaymentApi>
) : gh.d_2<LoginViewModel> {

    /**
     * Every get() call builds a new LoginViewModel and resolves each dependency through its own
     * get() at that moment.
     */
    override fun get(): LoginViewModel = Factory.build(
        organizationInteractor.get(),
        analytics.get(),
        appEvent.get(),
        moneyApi.get()
    )

    companion object Factory {
        // Only stores the wrappers; nothing is resolved until get() runs.
        @JvmStatic
        fun create(
            organizationInteractor: Ti.a_2<OrganizationLoader>,
            analytics: Ti.a_2<LoginAnalytics>,
            appEvent: Ti.a_2<PushEvents>,
            moneyApi: Ti.a_2<PaymentApi>
        ) = LoginViewModelProvider(organizationInteractor, analytics, appEvent, moneyApi)

        fun build(
            organizationInteractor: OrganizationLoader,
            analytics: LoginAnalytics,
            appEvent: PushEvents,
            moneyApi: PaymentApi
        ) = LoginViewModel(organizationInteractor, analytics, appEvent, moneyApi)
    }
}
