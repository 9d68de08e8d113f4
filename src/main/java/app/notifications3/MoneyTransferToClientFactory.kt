/*
 * Builds MoneyTransferToClientViewModel instances for a given transfer id. The factory holds
 * providers for the analytics tracker, push events and payment API. The instance createFeature
 * resolves all three when called and passes them, with the id, to the companion createFeature,
 * which only calls the view model constructor.
 */
package app.notifications3

import javax.inject.Provider
import app.lanlanor.PushEvents
import com.quararo.money_transfer_to_client.MoneyTransferToClientViewModel
import api.remote.PaymentApi

class MoneyTransferToClientFactory(private val analytics: Provider<SystemNotificationsTracker>, private val appEvent: Provider<PushEvents>, private val moneyApi: Provider<PaymentApi>) {
    companion object Factory {
        @JvmStatic
        fun create(analytics: Provider<SystemNotificationsTracker>, appEvent: Provider<PushEvents>, moneyApi: Provider<PaymentApi>): MoneyTransferToClientFactory {
            return MoneyTransferToClientFactory(analytics, appEvent, moneyApi)
        }

        fun createFeature(moneyTransferId: Long, analytics: SystemNotificationsTracker, appEvent: PushEvents, moneyApi: PaymentApi): MoneyTransferToClientViewModel = MoneyTransferToClientViewModel(moneyTransferId, analytics, appEvent, moneyApi)
    }

    /**
     * Named arguments bind each resolved provider to the matching parameter, whatever the
     * parameter order.
     */
    fun createFeature(moneyTransferId: Long): MoneyTransferToClientViewModel = Factory.createFeature(moneyTransferId = moneyTransferId, analytics = analytics.get(), appEvent = appEvent.get(), moneyApi = moneyApi.get())
}
