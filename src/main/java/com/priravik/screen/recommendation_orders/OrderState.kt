/*
 * Holds the display model of one recommended order and builds it from an OrderInfo. fromOrder
 * copies the identity fields, wraps the price with a collapsed details state, tags each address by
 * its position, casts the geo and option items, and picks the order type from the start info.
 * withPriceState later swaps only the price details.
 */
package com.priravik.screen.recommendation_orders

import app.delivery.Address2
import app.delivery.GeoInfo
import app.delivery.OptionShortInfo
import app.delivery.OrderInfo
import app.delivery.Organization2
import app.delivery.Tariff
import app.order.ui.AddressState
import app.order.ui.CommentsState
import app.order.ui.PriceState

data class OrderState(
    val id: Long,
    val version: String,
    val hash: Long,
    val organization: Organization2,
    val tariff: Tariff,
    val priceState: PriceState,
    val addressesState: List<AddressState>,
    val geoInfos: List<GeoInfo>,
    val optionShortInfos: List<OptionShortInfo>,
    val commentsState: CommentsState,
    val type: Type,
    val requested: Boolean
) {

    /**
     * Replaces only the details part of the price state and keeps the price and payment status.
     */
    fun withPriceState(state: PriceState.DetailsState): OrderState =
        copy(priceState = priceState.copy(detailsState = state))

    /**
     * fromOrder never produces NotAvailable; OrderStateClearReducer sets it.
     */
    sealed interface Type {

        data object NotAvailable : Type
        data object Current : Type
        data class OnTime(val text: String) : Type
    }

    companion object {

        fun fromOrder(order: OrderInfo): OrderState =
            OrderState(
                id = order.id,
                hash = order.hash,
                version = order.version,
                organization = order.organization,
                tariff = order.tariff,
                priceState = PriceState(
                    order.price,
                    order.paymentStatus,
                    PriceState.DetailsState.Collapsed("")
                ),
                addressesState = order.addresses.mapIndexed { index, address ->
                    AddressState(
                        address = address as Address2,
                        type = when (index) {
                            // Index 0 is checked first, so a one-address order gets First(true)
                            // and never Last; with three addresses, the indices map to
                            // First(false), Middle and Last.
                            0 -> AddressState.AddressType.First(order.addresses.size == 1)
                            order.addresses.lastIndex -> AddressState.AddressType.Last
                            else -> AddressState.AddressType.Middle
                        }
                    )
                },
                geoInfos = order.geoInfos.map { it as GeoInfo },
                optionShortInfos = order.optionShortInfos.map { it as OptionShortInfo },
                commentsState = CommentsState(
                    purchases = order.purchases,
                    dopInfo = order.dopInfo,
                    clientsInfo = order.clientsInfo,
                ),
                type = order.dates.startInfo?.takeIf { it.isNotBlank() }?.let {
                    // A null or blank start info such as "  " yields Current; any other text is
                    // kept verbatim in OnTime.
                    Type.OnTime(
                        it
                    )
                } ?: Type.Current,
                requested = order.flags.isRequested
            )
    }

}
