package network.dto.order

import app.delivery.OrderInfo
import app.delivery.OrderInfo.Dates
import app.delivery.OrderInfo.Flags2
import app.delivery.OrderInfo.Markers
import app.delivery.OrderInfo.OrderType
import app.delivery.Organization2
import app.delivery.Tariff
import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO для полной информации о заказе
 * Маппинг из JSON ответа с PascalCase на camelCase для Kotlin
 */
@Serializable
data class OrderFullInfoDto(
    /** ID заказа */
    @SerialName("Id")
    val id: Long?,

    /** Версия заказа */
    @SerialName("OrderVersion")
    val orderVersion: String?,

    /** Хеш заказа */
    @SerialName("Hash")
    val hash: Long?,

    /** Тип зоны */
    @SerialName("ZoneType")
    val zoneType: Long?,

    /** Код тарифа */
    @SerialName("TariffTypeCode")
    val tariffTypeCode: String?,

    /** Название тарифа */
    @SerialName("TariffTypeName")
    val tariffTypeName: String?,

    /** Информация об организации */
    @SerialName("OrganizationBlock")
    val organizationBlock: OrganizationBlockDto?,

    /** Дата начала заказа (строкой) */
    @SerialName("DateStartString")
    val dateStartString: String?,

    /** Информация о выполнении заказа */
    @SerialName("DateCompleteInfo")
    val dateCompleteInfo: String?,

    /** Блок маркеров */
    @SerialName("MarkerBlock")
    val markerBlock: MarkerBlockDto?,

    @SerialName("LengthOutInfo")
    val lengthOutInfo: String?,

    /** Детали цены заказа */
    @SerialName("PriceDetailsBlock")
    val priceDetailsBlock: PriceDetailsBlockDto,

    /** Иконки для отображения в UI */
    @Serializable(with = OrderIconListSerializer::class)
    @SerialName("Icons")
    val icons: List<OrderIconDto>,

    /** Блок статуса платежа */
    @SerialName("PaymentStatusBlock")
    val paymentStatusBlock: PaymentStatusBlockDto?,

    /** Блок с адресной информацией */
    @SerialName("GeoInformationBlock")
    val geoInformationBlock: GeoInformationBlockDto?,

    /** Дополнительная информация */
    @SerialName("AdditionalInformation")
    val additionalInformation: String?,

    /** Флаг запрошенного заказа */
    @SerialName("IsRequested")
    val isRequested: Long?,

    /** Информация о клиенте */
    @SerialName("ClientInformation")
    val clientInformation: ClientInformationBlockDto?,

    /** Блок покупок */
    @SerialName("Purchases")
    val purchases: PurchasesBlockDto?
) : BaseResponse() {
    /**
     * Преобразует DTO в доменную модель
     */
    fun toDomain(): OrderInfo {
        // The price block is non-null, so no fallback is needed here. The same block is read again
        // below through getOptionInfos to fill optionShortInfos.
        val priceDetails = priceDetailsBlock.getPriceDetails()

        // Missing scalars become 0L or an empty string, a missing organization becomes
        // Organization2.empty(), and missing markers become Markers.empty. Date strings and
        // lengthOutInfo pass through unchanged, the latter as the warning. A null
        // geoInformationBlock yields three empty lists for addresses, route and geoInfos instead
        // of nulls. isRequested is true for any value other than 0, so 1 gives true, 0 gives
        // false, and a null value also gives true because null is not equal to 0L.
        return OrderInfo(
            id = id ?: 0L,
            version = orderVersion ?: "",
            hash = hash ?: 0L,
            type = OrderType.fromCode(zoneType),
            organization = organizationBlock?.toOrganizationBlock()
                ?: Organization2.empty(),
            tariff = Tariff(
                code = tariffTypeCode ?: "",
                name = tariffTypeName ?: ""
            ),
            dates = Dates(
                startInfo = dateStartString,
                completeInfo = dateCompleteInfo
            ),
            markers = markerBlock?.toMarkerBlock() ?: Markers.empty,
            warning = lengthOutInfo,
            price = priceDetails,
            icons = icons.map { it.toDomainIcon() },
            paymentStatus = paymentStatusBlock?.toPaymentStatus(),
            addresses = geoInformationBlock?.toAddressList().orEmpty(),
            route = geoInformationBlock?.toRoadPoints().orEmpty(),
            geoInfos = geoInformationBlock?.toAdditionalInfoList().orEmpty(),
            optionShortInfos = priceDetailsBlock.getOptionInfos().orEmpty(),
            clientsInfo = clientInformation?.toInformationBlock(),
            dopInfo = additionalInformation,
            purchases = purchases?.toDisplayModel(),
            flags = Flags2(
                isRequested = isRequested != 0L
            )
        )
    }
}
