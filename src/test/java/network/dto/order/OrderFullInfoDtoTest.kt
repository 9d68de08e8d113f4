package network.dto.order

import app.delivery.GeoInfo
import app.delivery.OptionShortInfo.OptionCode
import app.delivery.OrderInfo
import app.di10.CoreModule
import app.model.Position
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Recommended orders come as full order infos: each block must reach OrderInfo under its own
 * field, read with the app's own Json settings.
 */
class OrderFullInfoDtoTest {
    private val json = CoreModule.provideJsonConfig()

    @Test
    fun fullOrderInfoMapsEveryBlock() {
        val body = """{"Id":7,"OrderVersion":"3","Hash":99,"ZoneType":1,
            "TariffTypeCode":"E","TariffTypeName":"Econom","LengthOutInfo":"far","AdditionalInformation":"dop",
            "PriceDetailsBlock":{"Price":350.0,"PriceInfo":{"PriceString":"350 r","PricePrefix":"from"},
              "Options":[{"OptionType":"BAGAG","Name":"Bag"},{"OptionType":"NEW_ONE","Name":"New"}]},
            "Icons":["Star","Comet"],
            "GeoInformationBlock":{"Addresses":[{"Index":0,"MainAddress":"A","Latitude":1.0,"Longitude":2.0},{"MainAddress":"no point"}],
              "OrderRoadPoints":[[1.0,2.0],[3.0,4.0],[5.0]],
              "AdditionalInfo":[{"Type":"FTIME","Value":"5","Description":"min"},{"Type":"LEN","Value":"","Description":"km"}]}}"""

        val order = json.decodeFromString(OrderFullInfoDto.serializer(), body).toDomain()

        assertEquals(listOf(7L, 99L), listOf(order.id, order.hash))
        assertEquals("3", order.version)
        assertEquals(OrderInfo.OrderType.Advance, order.type)
        assertEquals("far", order.warning)
        assertEquals("dop", order.dopInfo)
        assertEquals("350 r", order.price.totalPrice)
        assertEquals(350.0, order.price.value)
        assertEquals("from", order.price.prefix)
        // An unknown option type is kept as OptionCode.Unknown with its raw string rather than
        // dropped.
        assertEquals(listOf(OrderCode(OptionCode.Bagag, "Bag"), OrderCode(OptionCode.Unknown("NEW_ONE"), "New")),
            order.optionShortInfos.map { it as app.delivery.OptionShortInfo }.map { OrderCode(it.code, it.name) })
        // Of the two icons only Star maps to a RideKind; Comet is left out.
        assertEquals(listOf(OrderInfo.RideKind.Star), order.icons)
        assertEquals(listOf("A"), order.addresses.map { (it as app.delivery.Address2).main })
        // [5.0] has a single coordinate and is skipped, so three road points give two positions.
        assertEquals(listOf(Position(1.0, 2.0), Position(3.0, 4.0)), order.route)
        // The LEN entry with an empty Value is dropped, and FTIME becomes FeedTime.
        assertEquals(listOf(GeoInfo(GeoInfo.Destination.FeedTime, "5", "min")), order.geoInfos)
        // The body sets no such flag, so isRequested is set by the mapping of this DTO itself.
        assertEquals(true, order.flags.isRequested)
    }

    /**
     * Pairs code and name so the mapped options compare by value.
     */
    private data class OrderCode(val code: OptionCode, val name: String)
}
