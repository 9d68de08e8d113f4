/*
 * Dagger factory for LoginViewModel that holds four Providers and resolves them only when get() is
 * called. create wraps Providers into a factory, and build takes resolved dependencies and
 * constructs the view model, whose init starts loading organizations at once.
 */
package app.login.ui

import api.remote.PaymentApi
import app.push.OrganizationLoader
import app.lanlanor.PushEvents
import javax.inject.Provider

class LoginViewModelProvider(
    private val organizationInteractor: Provider<OrganizationLoader>,
    private val analytics: Provider<LoginAnalytics>,
    private val appEvent: Provider<PushEvents>,
    private val moneyApi: Provider<PaymentApi>
) : dagger.internal.Factory<LoginViewModel> {

    /**
     * Each call resolves all four Providers and yields a new LoginViewModel.
     */
    override fun get(): LoginViewModel = Factory.build(
        organizationInteractor.get(),
        analytics.get(),
        appEvent.get(),
        moneyApi.get()
    )

    companion object Factory {
        @JvmStatic
        fun create(
            organizationInteractor: Provider<OrganizationLoader>,
            analytics: Provider<LoginAnalytics>,
            appEvent: Provider<PushEvents>,
            moneyApi: Provider<PaymentApi>
        ) = LoginViewModelProvider(organizationInteractor, analytics, appEvent, moneyApi)

        fun build(
            organizationInteractor: OrganizationLoader,
            analytics: LoginAnalytics,
            appEvent: PushEvents,
            moneyApi: PaymentApi
        ) = LoginViewModel(organizationInteractor, analytics, appEvent, moneyApi)
    }
}
