/*
 * Models one action offered for an order as a code plus optional text. ActionCode is sealed, so a
 * when over it can be exhaustive. Codes that need no data are singleton objects. Codes that carry
 * a client, order, id, URL or message are data classes, so they compare by those values.
 */
package com.priravik.driver.feature.order.actions

import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.Client

data class OrderAction(
    val code: ActionCode,
    val text: String? = null
) {

    /**
     * True only for the Arrived and Delivery codes; every other code gives false.
     */
    val isStatusAction: Boolean get() = code is ActionCode.Arrived || code is ActionCode.Delivery

    sealed interface ActionCode {
        object Rate : ActionCode
        object Report : ActionCode
        object Hold : ActionCode
        object Unload : ActionCode
        object Resume : ActionCode
        object Navigate : ActionCode
        object StartMission : ActionCode
        object WaitForCourier : ActionCode
        object CallMe : ActionCode
        /**
         * The client defaults to null here, which is the form clientActions builds when the order
         * has no client list. The other call codes need an explicit, possibly null, client.
         */
        data class CallToClient(val client: Client? = null) : ActionCode
        data class CallToCreator(val client: Client?) : ActionCode
        data class CallToReceiver(val client: Client?) : ActionCode
        data class CallToSender(val client: Client?) : ActionCode
        object Arrived : ActionCode
        object Delivery : ActionCode
        object ClientChat : ActionCode
        object OperatorChat : ActionCode
        object Cancel : ActionCode
        object Confirm : ActionCode
        object Complete : ActionCode
        object Pickup : ActionCode
        object Skip : ActionCode
        /**
         * As a data class, two EditOptions with the same orderId and behaviour are equal.
         */
        data class EditOptions(
            val orderId: Long,
            val behaviour: String
        ) : ActionCode

        object Photo : ActionCode
        object Fiscalization : ActionCode
        object StructAddress : ActionCode
        /**
         * Equality here and in KipInPlace includes the whole order object as well as the state
         * string.
         */
        data class InPlace(
            val order: UpdateExResponse.OrderInfo,
            val state: String
        ) : ActionCode

        data class KipInPlace(
            val order: UpdateExResponse.OrderInfo,
            val state: String
        ) : ActionCode

        object MoneyTransferToClient : ActionCode
        data class NotifyArrival(val defaultMessage: String) : ActionCode
        /**
         * Built by contractAction only after the URL has passed a non-blank check.
         */
        data class OpenContract(val contractUrl: String) : ActionCode
    }
}
