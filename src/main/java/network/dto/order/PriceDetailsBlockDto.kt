package network.dto.order

import app.delivery.OptionShortInfo
import app.delivery.OptionShortInfo.OptionCode
import app.delivery.Price
import app.model.Link
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import network.dto.order.PriceDetailsBlockDto.OptionShortInfoDto.OptionType.*

/** An order's price block as the server sends it: the price, how to show it, and the order's options. */
@Serializable
data class PriceDetailsBlockDto(
    @SerialName("Price") val price: Double? = null,
    @SerialName("Options") val options: List<Entry>? = null,
    @SerialName("PriceInfo") val priceInfo: PriceInfoDto? = null,
) {
    /** The price as the order card shows it; a missing PriceString shows as "". */
    fun getPriceDetails(): Price = Price(
        price,
        priceInfo?.priceColor,
        priceInfo?.priceBackground,
        priceInfo?.badgeSource?.let { Link(it) },
        priceInfo?.pricePrefix,
        priceInfo?.priceString.orEmpty(),
        priceInfo?.seatPriceString,
        priceInfo?.paymentMethods.orEmpty(),
        ""
    )

    /** The order's options in the server's order; null when the block has none. */
    fun getOptionInfos(): List<OptionShortInfo>? = options?.map { it.toOptionShortInfo() }

    // Display details of the price, all optional; getPriceDetails reads each one through a safe
    // call, so a missing PriceInfo leaves them all null except priceString and paymentMethods,
    // which become empty.
    @Serializable
    data class PriceInfoDto(
        @SerialName("PricePrefix") val pricePrefix: String? = null,
        @SerialName("PriceColor") val priceColor: String? = null,
        @SerialName("PriceBackground") val priceBackground: String? = null,
        @SerialName("PaymentMethods") val paymentMethods: List<String>? = null,
        @SerialName("PriceString") val priceString: String? = null,
        @SerialName("SeatPriceString") val seatPriceString: String? = null,
        @SerialName("BadgePriceSource") val badgeSource: String? = null,
    )

    /** One option of the order. */
    @Serializable
    data class Entry(
        @SerialName("OptionType") val code: Code? = null,
        @SerialName("Name") val name: String? = null,
        @SerialName("Description") val description: String? = null,
        @SerialName("Source") val source: String? = null,
        @SerialName("CountString") val count: String? = null,
    ) {
        /**
         * A missing OptionType becomes OptionCode.Unknown() with no name, while an unrecognised
         * one keeps its string through UnknownOptionType; a missing Name becomes "".
         */
        fun toOptionShortInfo() = OptionShortInfo(
            code?.toDomain() ?: OptionCode.Unknown(),
            name.orEmpty(),
            description,
            source?.let { Link(it) },
            count
        )

        /** An option's code, sent by its name (app.driver.model.OrderOption); an unknown name is kept as given. */
        @Serializable(with = CodeSerializer::class)
        sealed class Code(val wireName: String) {
            // Each subclass returns the OptionCode it was constructed with, so mapping to the
            // domain model needs no lookup.
            abstract fun toDomain(): OptionCode
        }
    }

    // Groups the known option types so that CodeSerializer can list them by name.
    object OptionShortInfoDto {
        sealed class OptionType(wireName: String, private val domain: OptionCode) : Entry.Code(wireName) {
            override fun toDomain() = domain

            /**
             * Each object pairs one wire string with one OptionCode; a new object must also be
             * added to CodeSerializer's list, or its string decodes as UnknownOptionType.
             */
            data object Waiting : OptionType("OGIDANIE", OptionCode.Ogidanie)
            data object Urgency : OptionType("SROCHNOST", OptionCode.Srochnost)
            data object Baggage : OptionType("BAGAG", OptionCode.Bagag)
            data object Child : OptionType("REBENOK", OptionCode.Rebenok)
            data object Pets : OptionType("GIVOTNIE", OptionCode.Givotnie)
            data object DopServices : OptionType("DOP_USLUGI", OptionCode.DopUslugi)
            data object Prikurit : OptionType("PRIKURIT", OptionCode.Prikurit)
            data object Towing : OptionType("BUKSIROVKA", OptionCode.Buksirovka)
            data object Dernut : OptionType("DERNUT", OptionCode.Dernut)
            data object DriverMeeting : OptionType("VSTRECHA_PROV", OptionCode.VstrechaProv)
            data object CityMileage : OptionType("PROBEG_GOROD", OptionCode.ProbegGorod)
            data object IntercityMileage : OptionType("PROBEG_MEGGOROD", OptionCode.ProbegMegGorod)
            data object Konder : OptionType("KONDER", OptionCode.Konder)
            data object CashBack : OptionType("CASHBACK", OptionCode.Cashback)
            data object Change : OptionType("CHANGE", OptionCode.Change)
            data object ZoneSpecial : OptionType("_ZONE_SPECIAL", OptionCode.ZoneSpecial)
            data object ClientDebt : OptionType("_CLIENT_DEBT", OptionCode.ClientDebt)
            data object Tips : OptionType("TIPS", OptionCode.Tips)
            data object OrderTime : OptionType("ORDER_TIME", OptionCode.OrderTime)
            data object RegularClient : OptionType("_REGULAR_CLIENT", OptionCode.ReqularClient)
            data object Auction2 : OptionType("AUCTION", OptionCode.Auction)
            /**
             * A data class rather than an object, because it carries the received string both as
             * its wire name and inside OptionCode.Unknown; two instances holding the same string
             * are equal.
             */
            data class UnknownOptionType(val name: String) : OptionType(name, OptionCode.Unknown(name))
        }
    }

    // Reads and writes an option code as a bare string instead of a structured object.
    object CodeSerializer : KSerializer<Entry.Code> {
        /**
         * Maps each of the 21 known objects by wireName, and all 21 names are distinct; the map is
         * built on the first deserialize rather than when the object loads.
         */
        private val known by lazy {
            listOf(Waiting, Urgency, Baggage, Child, Pets, DopServices, Prikurit, Towing, Dernut,
                DriverMeeting, CityMileage, IntercityMileage, Konder, CashBack, Change, ZoneSpecial,
                ClientDebt, Tips, OrderTime, RegularClient, Auction2).associateBy { it.wireName }
        }

        /**
         * A STRING primitive descriptor, so the code appears in JSON as a plain string value.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("network.dto.order.OptionCode", PrimitiveKind.STRING)

        /**
         * Matching is exact and case-sensitive: "CASHBACK" decodes to CashBack and then
         * OptionCode.Cashback, while "cashback" or "FOO" becomes UnknownOptionType holding that
         * string, whose domain code is OptionCode.Unknown of it.
         */
        override fun deserialize(decoder: Decoder): Entry.Code =
            decoder.decodeString().let { known[it] ?: OptionShortInfoDto.OptionType.UnknownOptionType(it) }

        /**
         * Writes wireName back, so an unknown code round-trips as the same string it arrived as.
         */
        override fun serialize(encoder: Encoder, value: Entry.Code) = encoder.encodeString(value.wireName)
    }
}
