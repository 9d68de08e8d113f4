/*
 * Works out which actions to offer for an order from the driver's status. The companion factory
 * maps the status to a concrete provider. That provider's buildActions assembles the list from the
 * order's flags and the shared helpers below, which cover client calls, the structured-address
 * entry and the contract link. The navigator lookup handed to the factory is held privately by
 * this base class and is read only by the address helper.
 */
package com.priravik.driver.feature.order.actions

import app.AppState
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode
import com.priravik.remote.dto.UpdateExResponse
import app.push.NavigatorLookup as NavigatorsInteractor

abstract class BaseOrderActionsProvider(
    private val navigatorsInteractor: NavigatorsInteractor
) {

    abstract fun buildActions(order: UpdateExResponse.OrderInfo): List<OrderAction>

    /**
     * With a client list, each available client gets one call action. The role is tested in the
     * order sender, receiver, creator, so a client flagged as both sender and receiver gets
     * CallToSender. Unavailable clients are dropped. Without a client list, one generic
     * CallToClient with no client is offered when isAvailableCallToClient is set; otherwise the
     * result is empty.
     */
    protected fun clientActions(order: UpdateExResponse.OrderInfo): List<OrderAction> =
        if (order.hasClientsInfo()) {
            order.clients.mapNotNull {
                when {
                    !it.isAvailable -> null
                    it.isSender -> ActionCode.CallToSender(it)
                    it.isReceiver -> ActionCode.CallToReceiver(it)
                    it.isCreator -> ActionCode.CallToCreator(it)
                    else -> ActionCode.CallToClient(it)
                }?.let(::OrderAction)
            }
        } else {
            if (order.isAvailableCallToClient) listOf(
                ActionCode.CallToClient().let(::OrderAction)
            ) else emptyList()
        }

    /**
     * Navigators are fetched first, even when the order has no addresses. The action is returned
     * only when the structured address list is non-null and non-empty and at least one navigator
     * exists; otherwise the result is null.
     */
    protected fun structAddressAction(order: UpdateExResponse.OrderInfo): OrderAction? {
        val navigators = navigatorsInteractor.getNavigators()
        return order.structInfo?.addresses
            ?.takeIf { it.isNotEmpty() }
            ?.takeIf { navigators.isNotEmpty() }
            ?.let { OrderAction(code = OrderAction.ActionCode.StructAddress) }
    }

    /**
     * A missing or blank contract URL gives null; otherwise the URL is carried in OpenContract.
     */
    protected fun contractAction(order: UpdateExResponse.OrderInfo) =
        order.contractUrl?.takeIf { url -> url.isNotBlank() }
            ?.let {
                OrderAction(
                    code = OrderAction.ActionCode.OpenContract(contractUrl = it)
                )
            }

    companion object ActionFactory {
        /**
         * A null status gives no provider. The shared-intercity flag is checked before the status
         * string, so it wins over any string. An unlisted status string also returns null.
         */
        fun create(
            status: UpdateExResponse.Status?,
            navigatorsInteractor: NavigatorsInteractor
        ): BaseOrderActionsProvider? = when {
            status == null -> null
            status.isSharedIntercityOrder -> PendingOrderActions(status, navigatorsInteractor)
            else -> when (status.status) {
                "MISSION_START",
                "COURIER_SET" -> if (AppState.driverActive) {
                    ArrivalOrderActions(status, navigatorsInteractor)
                } else {
                    EmptyOrderActions(status, navigatorsInteractor)
                }

                "MISSION_DO" -> DefaultOrderActions(status, navigatorsInteractor)
                "DELIVERY" -> ArrivalOrderActions(status, navigatorsInteractor)
                "MISSION_PAUSE",
                "COURIER_DEST",
                "COURIER_ORIGIN" -> AssignedOrderActions(status, navigatorsInteractor)

                "MISSION_PAUSE_1",
                "PICKUP_PACKAGE",
                "DELIVERY_ATTEMP" -> InProgressOrderActions(status, navigatorsInteractor)

                "MIS_DO_WAITING" -> WaitingForCourierActions(status, navigatorsInteractor)
                "DRIVER_WAIT_ARE" -> FinishingOrderActions(status, navigatorsInteractor)
                else -> null
            }
        }
    }
}
