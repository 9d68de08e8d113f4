package orderinfo

import android.widget.TextView
import androidx.core.view.isVisible
import app.push.NavigatorLookup
import com.priravik.remote.dto.order.OrderFullInfo
import com.priravik.remote.dto.order.PriceInfo
import databinding.OrderInfoBinding
import drawables.DrawableIds
import navigation2.NavigatorLauncher

/**
 * Shows [orderInfo]'s price and route in the order info block. Tapping the price row asks for the
 * price details ([onShowPriceDetailsClickFn]), the alert icon shows the price note ([showAlertFn]),
 * an address opens a navigator app at it. [showFullInfo] adds the order's extra information.
 * [coroutineScope] is the navigator list the address taps choose from.
 */
fun bind(
    binding: OrderInfoBinding,
    orderInfo: OrderFullInfo,
    currencyName: String,
    coroutineScope: NavigatorLookup,
    onShowPriceDetailsClickFn: () -> Unit,
    showAlertFn: () -> Unit,
    showFullInfo: Boolean = true
) {
    val priceBlock = orderInfo.priceDetailsBlock
    val priceInfo = priceBlock?.priceInfo
    binding.tvPrice.text = listOfNotNull(priceInfo?.pricePrefix, priceBlock?.price, currencyName)
        .filter { it.isNotBlank() }
        .joinToString(" ")
    binding.ivPriceAlert.setOnClickListener { showAlertFn() }
    binding.vPriceInfo.setOnClickListener { onShowPriceDetailsClickFn() }
    val endIcon = priceInfo?.endIcon ?: PriceInfo.EndIcon.None
    // Expand offers the details, Collapse hides them; Loading and None show no toggle.
    binding.ivPriceToggle.isVisible =
        endIcon == PriceInfo.EndIcon.Expand || endIcon == PriceInfo.EndIcon.Collapse
    binding.ivPriceToggle.setImageResource(
        if (endIcon == PriceInfo.EndIcon.Collapse) DrawableIds.arrow_up else DrawableIds.arrow_down
    )
    val details = priceInfo?.priceMethodsDetails
    binding.tvPriceDetails.text = details
    binding.tvPriceDetails.isVisible = endIcon == PriceInfo.EndIcon.Collapse && !details.isNullOrBlank()

    val launcher = NavigatorLauncher(coroutineScope)
    binding.llAddresses.removeAllViews()
    orderInfo.geoInformationBlock?.addresses.orEmpty().forEach { address ->
        val row = TextView(binding.root.context)
        row.text = listOfNotNull(address.mainAddress, address.subAddress)
            .filter { it.isNotBlank() }
            .joinToString(", ")
        row.setOnClickListener { launcher.navigateToCoordinates(it, address.latitude, address.longitude) }
        binding.llAddresses.addView(row)
    }

    val extra = orderInfo.additionalInformation
    binding.tvAdditionalInfo.text = extra
    binding.tvAdditionalInfo.isVisible = showFullInfo && !extra.isNullOrBlank()
}
