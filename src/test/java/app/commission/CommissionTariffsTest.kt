/*
 * Builds the tariff loader, stream, selector and replacer over one CommissionsPresenter, which
 * keeps the loaded car list in memory, with a proxy API that counts its fetches. Any API method
 * other than getCommissionInfo fails the check. JUnit creates a new instance per test, so each
 * test starts with zero fetches and an empty presenter.
 */
package app.commission

import api.remote.CommissionApi
import com.priravik.remote.dto.commission.DriverAutoListDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class CommissionTariffsTest {

    private var fetches = 0

    /**
     * Two cars: car 1 is the default, with tariff 10 selected and 11 not; car 2 is not the default
     * and lists no tariffs.
     */
    private val api = Proxy.newProxyInstance(
        CommissionApi::class.java.classLoader, arrayOf(CommissionApi::class.java)
    ) { _, method, _ ->
        check(method.name == "getCommissionInfo")
        fetches++
        DriverAutoListDto(
            listOf(
                DriverAutoListDto.DriverAutoDto(
                    1, "Car A", "A 123", default = true,
                    tariffs = listOf(
                        DriverAutoListDto.TariffDto(10, "Economy", default = true),
                        DriverAutoListDto.TariffDto(11, "Comfort", default = false),
                    )
                ),
                DriverAutoListDto.DriverAutoDto(2, "Car B", "B 456", default = false),
            )
        )
    } as CommissionApi

    private val presenter = CommissionsPresenter()
    private val loader = TariffLoader(DriverAutoRepository(api), presenter)
    private val writer = TariffMemoryWriter(presenter)

    @Test
    fun carsAreFetchedOnceThenServedFromMemory() = runBlocking {
        val first = loader.load()
        val second = loader.load()
        // The second load is served from the presenter, so the API is called once.
        assertEquals(1, fetches)
        assertEquals(first, second)
        assertEquals(listOf(1, 2), first.items.map { it.id })
        assertEquals(Commission.Tariff(10, "Economy", true), first.findSelected().tariffs.selectedTariff)
        // A stream over a new repository but the same presenter emits the same cars as the loaded
        // list.
        assertEquals(first.items, TariffStream(DriverAutoRepository(api), presenter).flow().first())
    }

    @Test
    fun choosingACarAndATariffUpdatesTheKeptList() = runBlocking {
        val cars = loader.load()
        TariffSelector(loader, writer).select(cars.items[1])
        // Selecting car 2 makes it the selected car in the kept list.
        assertEquals(2, loader.load().findSelected().id)

        TariffSelector(loader, writer).select(cars.items[0])
        TariffReplacer(loader, writer).replace(Commission.Tariff(11, "Comfort", false))
        val tariffs = loader.load().findSelected().tariffs
        // Replacing car 1's tariff with 11 moves the selection: Economy false, Comfort true.
        assertEquals(listOf(false, true), tariffs.items.map { it.selected })
        // Selection and replacement only write to memory, so there is still a single fetch.
        assertEquals(1, fetches)
    }
}
