/*
 * Checks the gas-station flow against a reflection proxy of GasStationApi that records each call
 * and returns fixed DTOs. These are a station list with two fuel filters and two stations, and a
 * refuel reply. A suspend method reaches the proxy with a trailing Continuation, which the proxy
 * drops, so recorded calls hold only the real arguments. One test reads the list through
 * RouteUseCase and RemoteRepository, then filters stations by fuel. The other starts a refuel
 * through StartGasRefuelUseCase and GasStationService.
 */
package gasstations

import app.model.Position
import com.priravik.remote.dto.SimpleListItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class GasStationsTest {

    private val calls = mutableListOf<List<Any?>>()

    /** The gas-station api: stations around a point, and a refuel that the server accepts. */
    private val api = Proxy.newProxyInstance(
        GasStationApi::class.java.classLoader, arrayOf(GasStationApi::class.java)
    ) { _, method, args ->
        calls.add(listOf<Any?>(method.name) + args.orEmpty().filter { it !is kotlin.coroutines.Continuation<*> })
        when (method.name) {
            "getGasStations" -> GasStationListDto(
                gasFilters = listOf(
                    GasStationListDto.GasFilterDto("A95", null, 1, "Petrol"),
                    GasStationListDto.GasFilterDto("DT", null, 0, "Diesel"),
                ),
                stations = listOf(
                    station("s1", listOf("DT", "A95", "LPG")),
                    station("s2", listOf("LPG")),
                ),
                selectionRadius = null
            )
            "refillPump" -> RefuelInfoDto(
                1, listOf(SimpleListItem(title = "Pump", subTitle = "2")), "r-7", RefuelInfoDto.RefuelStatusDto("BENZUBER_NEW", "Waiting")
            )
            else -> error(method.name)
        }
    } as GasStationApi

    /**
     * Each station differs only in its uid and the fuel codes it sells.
     */
    private fun station(uid: String, codes: List<String>) = GasStationListDto.GasStationDto(
        "Main st. 1", 1.5, "Station $uid", GasStationListDto.PositionDto(55.0, 37.0), "ORDER_BEFORE", codes, uid
    )

    @Test
    fun stationsAroundTheDriverCarryTheirFuelsAndAFuelFilterKeepsOnlyStationsSellingIt() = runBlocking {
        val list = RouteUseCase(RemoteRepository(api)).fetchRoute(Position(55.1, 37.2))

        assertEquals(listOf(listOf<Any?>("getGasStations", 55.1, 37.2)), calls)
        assertEquals(
            listOf(
                GasStationFilter("title", "", false),
                GasStationFilter("A95", "Petrol", true),
                GasStationFilter("DT", "Diesel", false),
            ),
            list.filters
        )
        // Station s1 sells DT, A95 and LPG. Only codes with a filter get names, and they follow
        // the filter list's order, so LPG is dropped and Petrol comes first.
        assertEquals("Petrol, Diesel", list.stations[0].supportedFuelTypes)
        assertEquals(GasStation.OrderingProcedure.OrderBefore, list.stations[0].orderingProcedure)
        // A null radius in the reply becomes 0.0.
        assertEquals(0.0, list.selectionRadius, 0.0)

        val diesel = list.filters.filter { it.code == "DT" }
        // s2 sells only LPG, so the diesel filter removes it. An empty filter list keeps every
        // station.
        assertEquals(listOf("s1"), StationFilter().filterStations(list.stations, diesel).map { it.uid })
        assertEquals(listOf("s1", "s2"), StationFilter().filterStations(list.stations, emptyList()).map { it.uid })
    }

    @Test
    fun startingARefuelSendsTheSumAndFuelCodeToThePumpAndReadsTheRefuel() = runBlocking {
        val fuel = FuelType("A95", "Petrol", FuelType.Price(55.4, "55.4"))
        val pump = GasStationPump("p-2", 2, true, listOf(fuel))

        val result = StartGasRefuelUseCase(GasStationService(api)).startGasRefuel("s1", pump, fuel, 1000.0)

        // The sum and fuel code go in the body, with its first field null, beside the station and
        // pump ids.
        assertEquals(listOf(listOf<Any?>("refillPump", "s1", "p-2", StartGasRefuelBody(null, 1000.0, "A95"))), calls)
        assertEquals(
            RefuelInfo("r-7", listOf(RefuelInfo.Detail("Pump", "2")), RefuelInfo.Status("Waiting", false), true),
            result.refuelInfo
        )
    }
}
