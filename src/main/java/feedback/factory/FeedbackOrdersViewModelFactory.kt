/*
 * Creates FeedbackOrdersViewModel instances from injected providers. create wraps the three
 * providers. createViewModel resolves each provider at call time, then passes the results and the
 * given SavedStateHandle to newViewModel, which calls the constructor.
 */
package feedback.factory

import androidx.lifecycle.SavedStateHandle
import app.data.wrapper.RepositoryHolder
import app.driver.location.OrdersCompactUpdater
import javax.inject.Provider as InstanceProvider
import app.orders2.OrdersCompactChecker
import com.quararo.feedback.orders.FeedbackOrdersViewModel

internal class FeedbackOrdersViewModelFactory constructor(
    private val canShowOrdersCompact: InstanceProvider<OrdersCompactChecker>,
    private val getOrderList: InstanceProvider<OrdersCompactUpdater>,
    private val orderInteractor: InstanceProvider<RepositoryHolder>
) {
    companion object Creator {
        @JvmStatic
        fun create(
            canShowOrdersCompact: InstanceProvider<OrdersCompactChecker>,
            getOrderList: InstanceProvider<OrdersCompactUpdater>,
            orderInteractor: InstanceProvider<RepositoryHolder>
        ) = FeedbackOrdersViewModelFactory(canShowOrdersCompact, getOrderList, orderInteractor)

        /**
         * Builds the view model directly from dependencies that are already resolved, bypassing
         * the providers; the argument order matches the constructor.
         */
        fun newViewModel(
            stateHandle: SavedStateHandle,
            canShowOrdersCompact: OrdersCompactChecker,
            getOrderList: OrdersCompactUpdater,
            orderInteractor: RepositoryHolder
        ) = FeedbackOrdersViewModel(stateHandle, canShowOrdersCompact, getOrderList, orderInteractor)
    }

    /**
     * Each call asks the providers again, so whether a fresh or a shared instance arrives depends
     * on how each provider is bound.
     */
    fun createViewModel(stateHandle: SavedStateHandle): FeedbackOrdersViewModel {
        val canShowOrdersCompact = canShowOrdersCompact.get()
        val getOrderList = getOrderList.get()
        val orderInteractor = orderInteractor.get()
        return newViewModel(
            stateHandle = stateHandle,
            canShowOrdersCompact = canShowOrdersCompact,
            getOrderList = getOrderList,
            orderInteractor = orderInteractor
        )
    }
}
