/*
 * Assembles a ReplenishViewModel for one organization id out of five injected dependencies. The
 * factory stores Providers rather than instances. createViewModel resolves all five when it is
 * called and hands them, with the organizationId from the caller, to the static newInstance, which
 * only forwards them to the constructor. create is the static way to build the factory itself.
 */
package app.replenish

import javax.inject.Provider
import app.funds.PaymentFundsInteractor
import app.push.OrganizationLoader
import app.lanlanor.PushEvents
import com.quararo.replenish.ReplenishViewModel
import payment.guid.GuidProvider

internal class ReplenishViewModelFactory(
        private val organizationInteractor: Provider<OrganizationLoader>,
        private val replenishInteractor: Provider<PaymentFundsInteractor>,
        private val analytics: Provider<ReplenishAnalytics>,
        private val appEvent: Provider<PushEvents>,
        private val generateGuid: Provider<GuidProvider>
){
    /**
     * The organizationId is a runtime argument rather than an injected one, so view models come
     * from this method instead of a Provider. Whether two view models share dependency instances
     * depends on how each provider scopes what it returns.
     */
    fun createViewModel(organizationId: Long): ReplenishViewModel {
        return newInstance(organizationId,
                organizationInteractor.get(),
                replenishInteractor.get(),
                analytics.get(),
                appEvent.get(),
                generateGuid.get())
    }

    companion object {
        @JvmStatic
        fun create(organizationInteractor: Provider<OrganizationLoader>,
                   replenishInteractor: Provider<PaymentFundsInteractor>,
                   analytics: Provider<ReplenishAnalytics>,
                   appEvent: Provider<PushEvents>,
                   generateGuid: Provider<GuidProvider>): ReplenishViewModelFactory {
            return ReplenishViewModelFactory(
                    organizationInteractor,
                    replenishInteractor,
                    analytics,
                    appEvent,
                    generateGuid)
        }

        /**
         * The parameter order mirrors the ReplenishViewModel constructor. Adding a dependency
         * means updating the constructor properties, create, createViewModel and this method
         * together.
         */
        fun newInstance(organizationId: Long,
                        organizationInteractor: OrganizationLoader,
                        replenishInteractor: PaymentFundsInteractor,
                        analytics: ReplenishAnalytics,
                        appEvent: PushEvents,
                        generateGuid: GuidProvider): ReplenishViewModel {

            return ReplenishViewModel(
                   organizationId,
                   organizationInteractor,
                   replenishInteractor,
                   analytics,
                   appEvent,
                   generateGuid)
        }
    }
}
