package network.dto.order

import app.delivery.OrderInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.model.Link

/**
 * Every field is nullable, so any key may be absent or null in the JSON without failing decoding.
 */
@Serializable
data class PurchasesBlockDto(
    @SerialName("TypeCode")
    val code: Code?,
    @SerialName("IconUrl")
    val iconURL: String?,
    @SerialName("Title")
    val title: String?,
    @SerialName("TotalAmount")
    val totalAmount: TotalAmountDto?,
    @SerialName("Items")
    val items: List<ItemDto>?
) {

    @Serializable
    data class ItemDto(
        @SerialName("Name")
        val name: String?
    )

    @Serializable
    data class TotalAmountDto(
        @SerialName("Title")
        val title: String?
    )

    @Serializable
    enum class Code {
        /**
         * Wire values are lowercase; kotlinx.serialization rejects values other than these two
         * when decoding.
         */
        @SerialName("courier")
        COURIER,
        @SerialName("delivery")
        DELIVERY
    }

    // Null when there are no items or the code is missing.
    fun toDisplayModel(): OrderInfo.Purchases2? {
        // After this check the compiler treats items as non-null, which lets forEachIndexed below
        // use it directly.
        if (items.isNullOrEmpty()) { return null }

        // The else branch is reached only when code is null.
        val code = when (code) {
            PurchasesBlockDto.Code.COURIER -> OrderInfo.Purchases2.PurchaseCode.Courier
            PurchasesBlockDto.Code.DELIVERY -> OrderInfo.Purchases2.PurchaseCode.Delivery
            else -> return null
        }

        // Builds HTML text, e.g. title "Order" with items "A" and "B" gives
        // "<b>Order</b><br>A<br>B"; a null title gives just "A<br>B".
        val itemsInfo = StringBuilder(
            title?.let { "<b>$title</b><br>" }.orEmpty()
        ).apply {
            items.forEachIndexed { index, itemDto ->
                if (index > 0) {
                    append("<br>")
                }

                // A null name still adds an empty line.
                append(itemDto.name.orEmpty())
            }
        }

        return OrderInfo.Purchases2(
            code = code,
            iconLink = iconURL?.let { Link(it) },
            title = title,
            balance = totalAmount?.title,
            description = itemsInfo.toString()
        )
    }
}
