/*
 * Maps each order option to the drawable id of its icon through one extension function. Several
 * options share an icon, so the mapping cannot be reversed. Any option not listed falls through to
 * the extra-services icon. From Java it is called as a static method of ServiceTypeResources with
 * the option as the argument.
 */
@file:JvmName("ServiceTypeResources")

package app.ui.helpers

import app.driver.model.OrderOption
import app.icons.DrawableIds

fun OrderOption.iconResFor(): Int =
    when (this) {
        OrderOption.BAGAG -> DrawableIds.ic_baggage
        OrderOption.BUKSIROVKA -> DrawableIds.ic_towing
        OrderOption.CASHBACK -> DrawableIds.ic_cashback
        OrderOption.CHANGE -> DrawableIds.ic_change
        // Shares the towing icon with BUKSIROVKA above.
        OrderOption.DERNUT -> DrawableIds.ic_towing
        OrderOption.GIVOTNIE -> DrawableIds.ic_animals
        OrderOption.KONDER -> DrawableIds.ic_air_conditioner
        // Both options show the waiting icon, as both mileage options below share one.
        OrderOption.OGIDANIE,
        OrderOption.ORDER_TIME -> DrawableIds.ic_waiting
        OrderOption.PROBEG_GOROD,
        OrderOption.PROBEG_MEGGOROD -> DrawableIds.ic_mileage
        OrderOption.REBENOK -> DrawableIds.ic_child
        OrderOption.SROCHNOST -> DrawableIds.ic_urgency
        OrderOption.VSTRECHA_PROV -> DrawableIds.ic_meeting
        OrderOption.DOP_USLUGI -> DrawableIds.ic_extra_services
        OrderOption.PRIKURIT -> DrawableIds.ic_jump_start
        OrderOption.TIPS -> DrawableIds.ic_tips
        OrderOption._ZONE_SPECIAL -> DrawableIds.ic_zone_special
        OrderOption._CLIENT_DEBT -> DrawableIds.ic_client_debt
        OrderOption.AUCTION -> DrawableIds.ic_auction
        OrderOption._REGULAR_CLIENT -> DrawableIds.ic_regular_client

        else -> DrawableIds.ic_extra_services // fallback
    }
