/*
 * Fills an order details layout from an OrderFullInfo: bind returns at once on null info,
 * otherwise hands each part of the order to a private binder that sets texts, adapters and click
 * listeners and shows or hides its views. Several binders use isCourierOrNull on the purchases to
 * decide whether an icon appears, and Address values become LocationState rows for AddressAdapter,
 * with a Location attached only when the address has one.
 */
package app.ui.helpers

import android.location.Location
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import app.databinding.OrderDetailsBinding
import app.driver.model.LocationState
import app.push.NavigatorLookup
import app.resources.DrawableIds
import app.ui.widgets.setHtmlText
import coil.load
import com.priravik.remote.dto.order.AdditionalInfo
import com.priravik.remote.dto.order.Address
import com.priravik.remote.dto.order.OrderFullInfo
import com.priravik.remote.dto.order.Purchases

/**
 * Fills the order details views with [info], does nothing if [info] is null
 */
fun OrderDetailsBinding.bind(
    info: OrderFullInfo?,
    currencySymbol: String,
    navigatorsInteractor: NavigatorLookup,
    onNewPriceClicked: () -> Unit = {},
    onHiddenPriceClicked: () -> Unit,
    clickableLinks: Boolean = true,
    hidePriceIfEmpty: Boolean = true
) {
    // Shadows the parameter with a non-null value; with null info no view is touched, so whatever
    // was bound before stays on screen.
    val info = info ?: return

    bindPrice(info, currencySymbol, onNewPriceClicked, onHiddenPriceClicked, hidePriceIfEmpty)
    // Missing strings are passed as empty, which the binders below treat as a reason to hide their
    // rows.
    bindLengthOutInfo(info.lengthOutInfo ?: "")
    bindAddresses(navigatorsInteractor, info.geoInformationBlock?.addresses)
    bindGeoColumns(info.geoInformationBlock?.additionalInfo)
    bindOptions(info)
    bindPurchases(info.purchases)
    bindBalance(info.purchases)
    bindSubInfo(info.additionalInformation ?: "", info.purchases, clickableLinks)
    bindClientInfo(info.clientInformation?.informationAboutClient ?: "",
        info.purchases, clickableLinks)
}


private fun OrderDetailsBinding.bindAddresses(
    navigatorsInteractor: NavigatorLookup,
    addresses: List<Address>?,
) {
    // A new AddressAdapter is created on every bind; with null addresses setItems is never called,
    // and addresses whose view model reports isEmpty2 are filtered out.
    rvAddresses.adapter = app.ui.adapters.AddressAdapter(navigatorsInteractor).apply {
        if (addresses != null)
            setItems(addresses.map { it.asViewModel() }.filter { !it.isEmpty2() })
    }
}

private fun OrderDetailsBinding.bindBalance(purchases: Purchases?) {
    // With no purchases or no balance, both balance views are hidden and the function returns
    // early.
    val balancePurchases = purchases?.takeIf { it.hasBalance() } ?: run {
        ivBalance.isVisible = false
        tvBalance.isVisible = false
        return
    }
    // purchases is non-null at this point, so this check reduces to isCourier().
    ivBalance.visibility = if (purchases.isCourierOrNull()) View.VISIBLE else View.GONE
    tvBalance.text = HtmlCompat.fromHtml(balancePurchases.getBalance(), HtmlCompat.FROM_HTML_MODE_COMPACT)
    tvBalance.visibility = View.VISIBLE
}

/**
 * True for null purchases, so a missing Purchases counts like a courier one when deciding icon
 * visibility.
 */
private fun Purchases?.isCourierOrNull() = this == null || isCourier()

private fun OrderDetailsBinding.bindClientInfo(text: String, purchases: Purchases?, clickableLinks: Boolean) {
    // The icon needs both courier-or-null purchases and non-blank text, while the text view below
    // depends on the text alone.
    ivClientInfo.visibility = if (purchases.isCourierOrNull() && text.isNotBlank())
        View.VISIBLE
    else
        View.GONE

    vClientInfo.setHtmlText(text)
    vClientInfo.visibility = if (text.isBlank()) View.GONE else View.VISIBLE
    // Clearing movementMethod stops the TextView from handling taps on links.
    if (!clickableLinks) vClientInfo.movementMethod = null
}

private fun OrderDetailsBinding.bindGeoColumns(columns: List<AdditionalInfo>?) {
    vGeoColumns.columns = columns
    vGeoColumns.visibility = if (columns.isNullOrEmpty()) View.GONE else View.VISIBLE
}

private fun OrderDetailsBinding.bindOptions(info: OrderFullInfo) {
    optionsContainer.setOrderId(info.orderId ?: 0L)
    val options = info.priceDetailsBlock?.options
    optionsContainer.setOptions(options, false)
    optionsContainer.visibility = if (options.isNullOrEmpty()) View.GONE else View.VISIBLE
}

private fun OrderDetailsBinding.bindPrice(
    info: OrderFullInfo,
    currencySymbol: String,
    onNewPriceClicked: () -> Unit,
    onHiddenPriceClicked: () -> Unit,
    hidePriceIfEmpty: Boolean
) {
    vPrice.paymentStatus = info.paymentStatusBlock

    // Price is shown when a price exists or when hidePriceIfEmpty is false; for example, a null
    // price with hidePriceIfEmpty true gives showPrice false and takes the hidden branch.
    val showPrice = info.priceDetailsBlock?.price != null || !hidePriceIfEmpty
    val pricesInfo = if (showPrice) {
        vPrice.priceClick = View.OnClickListener { onNewPriceClicked() }
        info.priceDetailsBlock?.priceInfo
    } else {
        vPrice.onHiddenPriceClick = View.OnClickListener { onHiddenPriceClicked() }
        // Only the hidden branch replaces the currency symbol with the one passed in; the shown
        // branch passes priceInfo unchanged.
        info.priceDetailsBlock?.priceInfo?.copy(currencySymbol = currencySymbol)
    }
    vPrice.bindPriceInfo(showPrice, pricesInfo)
}

private fun OrderDetailsBinding.bindPurchases(purchases: Purchases?) {
    val purchaseItems = purchases?.takeIf { it.hasItems() } ?: run {
        ivPurchase.isVisible = false
        tvPurchaseList.isVisible = false
        return
    }

    ivPurchase.run {
        // A courier with an icon URL loads it with the COURIER placeholder, a courier without one
        // gets the COURIER drawable, and any non-courier hides the icon.
        when {
            /// show image from url
            purchaseItems.hasIconUrl() && purchaseItems.isCourier() -> {
                load(purchaseItems.getIconUrl()) {
                    placeholder(DrawableIds.COURIER)
                }
                visibility = View.VISIBLE
            }
            /// show image from url with client placeholder
            purchaseItems.hasIconUrl() && purchaseItems.isCourierOrNull() -> {
                load(purchaseItems.getIconUrl()) {
                    placeholder(DrawableIds.CLIENT)
                }
                visibility = View.VISIBLE
            }
            /// show image from res
            purchaseItems.isCourier() -> {
                setImageResource(DrawableIds.COURIER)
                visibility = View.VISIBLE
            }
            else -> {
                visibility = View.GONE
            }
        }
    }

    tvPurchaseList.text = HtmlCompat.fromHtml(purchaseItems.assemblyString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
    tvPurchaseList.visibility = View.VISIBLE
}

private fun OrderDetailsBinding.bindSubInfo(text: String, purchases: Purchases?, clickableLinks: Boolean) {
    ivSubInfo.visibility = if (purchases.isCourierOrNull() && text.isNotBlank())
        View.VISIBLE
    else
        View.GONE

    vSubInfo.setHtmlText(text)
    vSubInfo.visibility = if (text.isBlank()) View.GONE else View.VISIBLE
    if (!clickableLinks) vSubInfo.movementMethod = null
}

private fun OrderDetailsBinding.bindLengthOutInfo(lengthOutInfo: String) {
    tvLengthOutInfo.text = lengthOutInfo
    // Only an empty string hides the group; whitespace-only text still shows it.
    lengthOutInfoGroup.visibility =
        if (lengthOutInfo.isNotEmpty()) View.VISIBLE else View.GONE
}

fun Address.asViewModel() = LocationState().apply {
    originAddress = mainAddress
    destinationAddress = subAddress
    extraAddress = remStart
    // The location is set only when locationOf returns one; otherwise LocationState keeps its own
    // default.
    locationOf(this@asViewModel)?.let { this.location = it }
}

/**
 * Create location with lat/lng if [address] hasLocation
 */
private fun locationOf(address: Address) = if (address.hasLocation) {
    // A missing latitude or longitude becomes 0.0, and any exception while building the Location
    // yields null.
    runCatching {
        Location("").apply {
            latitude = address.latitude ?: 0.0
            longitude = address.longitude ?: 0.0
        }
    }.getOrNull()
} else null
