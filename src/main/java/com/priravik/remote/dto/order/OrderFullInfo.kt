/*
 * Models the full order record the server sends, decoded with kotlinx.serialization, where each
 * property maps to the JSON key in its SerialName. Raw fields are kept nullable and mostly
 * private, and the getters in the class body turn them into yes/no answers and a confirmation
 * message for callers. The nested blocks, price details and client information, supply the data
 * those getters read.
 */
package com.priravik.remote.dto.order

import android.text.TextUtils
import app.dto.BaseResponse
import app.driver.model.OrderTab
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Every constructor property has a default, so kotlinx.serialization treats each key as optional
 * and decodes an object with absent keys to these defaults; private properties are still part of
 * the serialized form.
 */
@Serializable
data class OrderFullInfo(
    @SerialName("Id")
    val orderId: Long? = null,
    @SerialName("OrderVersion")
    val orderVersion: String? = null,
    @SerialName("Hash")
    val orderHash: Long = 0,
    @SerialName("StartInfo")
    private val startInfo: Long? = null,
    @SerialName("ZoneType")
    val zoneType: Long? = null,
    @SerialName("IsRequested")
    private val _isRequested: Long? = null,
    @SerialName("DriverAutoList")
    val driverAutoList: List<Long>? = null,
    @SerialName("AdditionalInformation")
    val additionalInformation: String? = null,
    @SerialName("LengthOutInfo")
    val lengthOutInfo: String? = null,
    @SerialName("SubInfo")
    private val subInfo: String? = null,
    @SerialName("TariffTypeCode")
    val tariffTypeCode: String? = null,
    @SerialName("TariffTypeName")
    val tariffTypeName: String? = null,
    @SerialName("DateStartString")
    val dateStartString: String? = null,
    @SerialName("DateStart")
    val dateStart: String? = null,
    @SerialName("DateCompleteInfo")
    val dateCompleteInfo: String? = null,
    @SerialName("OrderText")
    private val orderText: String? = null,
    @SerialName("OrderDriverSetDate")
    private val orderDriverSetDate: Long? = null,
    @SerialName("DriveStartTimestamp")
    private val driveStartTimestamp: Long? = null,
    @SerialName("OrderDeadline")
    private val orderDeadline: Long? = null,
    @SerialName("OrderAccept")
    private val orderAccept: Long? = null,
    @SerialName("FeedCalcTime")
    private val feedCalcTime: Long? = null,
    @SerialName("OrderType")
    private val orderType: String? = null,
    @SerialName("OffroadError")
    private val offroadError: Long? = null,
    @SerialName("OrderWaitStartDate")
    private val orderWaitStartDate: Long? = null,
    @SerialName("OrderWaitEndTime")
    private val orderWaitEndTime: Long? = null,
    @SerialName("ArrivalTimeIsLong")
    private val arrivalTimeIsLong: Long? = null,
    @SerialName("Flags")
    val flags: Flags? = null,
    @SerialName("PaymentStatusBlock")
    val paymentStatusBlock: PaymentStatusBlock? = null,
    @SerialName("PriceDetailsBlock")
    val priceDetailsBlock: PriceDetailsBlock? = null,
    @SerialName("ClientInformation")
    val clientInformation: ClientInformation? = null,
    @SerialName("GeoInformationBlock")
    val geoInformationBlock: GeoInformationBlock? = null,
    @SerialName("OrganizationBlock")
    val organizationBlock: OrganizationBlock? = null,
    @SerialName("Auction")
    val auction: Auction? = null,
    @SerialName("MarkerBlock")
    val markerBlock: MarkerBlock? = null,
    @SerialName("Purchases")
    val purchases: Purchases? = null,
    @SerialName("TaximeterData")
    private val taximeterData: TaximeterData? = null,
    @SerialName("ProgressStatusPanel")
    private val progressStatusPanel: ProgressStatusPanel? = null,
    @SerialName("Buttons")
    private val buttons: Map<String, Button>? = null,
    @SerialName("Behaviour")
    private val behaviour: String? = null,
    @SerialName("Tip")
    private val tip: Tip? = null,
    @SerialName("Icons")
    val icons: List<String>? = null,
    @SerialName("StatisticsUrl")
    val statisticsUrl: String? = null,
    @SerialName("ContractUrl")
    val contractUrl: String? = null
) : BaseResponse() {

    // Null and whitespace-only URLs both give false, so "  " counts as empty.
    val isContractUrlNotEmpty get() = contractUrl?.isNotBlank() ?: false
    // Closed status comes only from the zone code, through OrderTab's code lookup, compared
    // against MY_CLOSED.
    val isClosed get() = OrderTab.fromCode(zoneType) == OrderTab.MY_CLOSED
    // Only a positive count means requested: null, 0 or -1 give false, and 1 gives true.
    val isRequested get() = _isRequested != null && _isRequested > 0
    // False when the flags block or its reopen field is null, and also when that value is zero or
    // negative.
    val isReopenAllowed get() = flags?.isReopenAvailable?.let { it > 0 } ?: false

    // Either a non-blank client comment or a price option that needs acceptance is enough to
    // require confirmation; a null block on either side counts as false.
    val isNeedAccept
        get() = (clientInformation?.clientComment?.isNotBlank()
            ?: false) || (priceDetailsBlock?.hasOptionNeedAccept() ?: false)

    // Builds a newline-prefixed list, for example option names "Baby seat" and comment "Call me"
    // give "\nBaby seat\nCall me".
    val confirmMessage
        get() = with(StringBuilder()) {
            priceDetailsBlock?.let {
                val optionNames = it.optionNames
                // An empty option-name string adds no leading newline.
                if (!TextUtils.isEmpty(optionNames)) append("\n")
                append(optionNames)
            }
            // A blank comment is skipped entirely, so it adds neither a newline nor text.
            clientInformation?.clientComment?.let {
                if (it.isNotBlank()) {
                    append("\n")
                    append(clientInformation?.clientComment)
                }
            }
            toString()
        }
}
