package currentorder

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.ui.adapters.AddressAdapter
import app.ui.helpers.asViewModel
import app.ui.widgets.setHtmlText
import com.priravik.driver.R
import com.priravik.remote.dto.UpdateExResponse
import databinding.CurrentOrderDetailsBinding

/**
 * Fills the current order tab's details block (its include orderDetails) with [orderInfo]: price,
 * title, start date, the numbered addresses and the client's note. With no structInfo nothing runs
 * and the block keeps its old content.
 */
fun BaseFragment.fillOrderForm(orderInfo: UpdateExResponse.OrderInfo) {
    val info = orderInfo.structInfo ?: return
    val details = CurrentOrderDetailsBinding.bind(requireView().findViewById(R.id.orderDetails))
    details.priceView.bindPriceInfo(orderInfo.orderPrice != null, info.priceInfo)
    details.titleText.text = info.lengthOutInfo
    details.titleText.isVisible = !info.lengthOutInfo.isNullOrBlank()
    details.subtitleText.text = orderInfo.dateStart
    details.subtitleText.isVisible = !orderInfo.dateStart.isNullOrBlank()
    details.addressesList.layoutManager = LinearLayoutManager(requireContext())
    details.addressesList.adapter = AddressAdapter(navigatorsInteractor).apply {
        setShowIndex(true)
        // Addresses with no text are dropped, not shown as blank rows.
        setItems(info.addresses.orEmpty().map { it.asViewModel() }.filter { !it.isEmpty2() })
    }
    details.commentText.setHtmlText(info.clientInfo.orEmpty())
    details.commentText.isVisible = !info.clientInfo.isNullOrBlank()
}
