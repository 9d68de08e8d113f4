/*
 * Checks that the commissions view model, built from the same repositories and interactor as in
 * the app, does the following: it loads the default car's default tariff once, lays the screen out
 * as a keyed list, expands and collapses the commission rows, reloads for a newly chosen tariff
 * and reports a failed calculation. A dynamic proxy answers for the commission API and records
 * every calculation request in calculated, while a tracker records event names. Each test builds a
 * fresh model through viewModel(), which observes the model's LiveData and drains the main looper,
 * so all assertions see the state after the first load has finished.
 */
package app.res

import analytics.EventParams
import analytics.EventTracker
import api.remote.CommissionApi
import app.analytics3.PersonalCommissionAnalytics
import app.commission.Commission
import app.commission.CommissionInteractor
import app.commission.CommissionRepository
import app.commission.CommissionsPresenter
import app.commission.DriverAutoRepository
import app.commission.TariffLoader
import app.commission.TariffMemoryWriter
import app.commission.TariffReplacer
import app.commission.TariffStream
import com.priravik.remote.dto.commission.CommissionDto
import com.priravik.remote.dto.commission.CommissionsInfoDto
import com.priravik.remote.dto.commission.DriverAutoListDto
import com.priravik.remote.dto.commission.RecommendationDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CommissionsViewModelTest {

    /** The car and tariff of each commission request, as the server received them. */
    private val calculated = mutableListOf<Pair<Int, Int>>()
    /**
     * Names passed to the tracker, in order; their parameters are dropped.
     */
    private val events = mutableListOf<String>()
    /**
     * Must be set before viewModel() is called, because the first calculation runs while the model
     * is built and the looper idled.
     */
    private var failCalculation = false

    /**
     * Dispatches by method name. The car list has one default car, id 1, with default tariff 10
     * and a second tariff 11, so the first request recorded is (1, 10). Any other method fails
     * with its own name.
     */
    private val api = Proxy.newProxyInstance(
        CommissionApi::class.java.classLoader, arrayOf(CommissionApi::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getCommissionInfo" -> DriverAutoListDto(
                listOf(
                    DriverAutoListDto.DriverAutoDto(
                        1, "Car A", "A 123", default = true,
                        tariffs = listOf(
                            DriverAutoListDto.TariffDto(10, "Economy", default = true),
                            DriverAutoListDto.TariffDto(11, "Comfort", default = false),
                        )
                    ),
                )
            )
            "calculateCommission" -> {
                // Throws an IllegalStateException whose message is offline, which is the message
                // the failure test expects on the error LiveData.
                check(!failCalculation) { "offline" }
                // Recorded only after the check, so a failed request leaves no entry in
                // calculated.
                calculated += (args[0] as Int) to (args[1] as Int)
                // The first commission's single item value is the tariff id with a percent sign,
                // so tariff 11 yields 11%; the second commission has no title.
                CommissionsInfoDto(
                    commissions = listOf(
                        CommissionDto("Base", listOf(CommissionDto.ItemDto("Per order", "${args[1]}%", true))),
                        CommissionDto(null, listOf(CommissionDto.ItemDto("Per day", "1", false))),
                    ),
                    warningBlock = CommissionsInfoDto.WarningBlock("Commission goes up", "https://up"),
                    recommendations = listOf(RecommendationDto(title = "Join", link = "https://join")),
                )
            }
            else -> error(method.name)
        }
    } as CommissionApi

    /**
     * Shared with the loader and writer built in the tariff test, so the tariff they write reaches
     * the view model's TariffStream.
     */
    private val presenter = CommissionsPresenter()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            events += name
            return true
        }
    }

    /** The commissions screen's model as its component builds it, over the activity's memory. */
    private fun viewModel() = CommissionsViewModel(
        TariffStream(DriverAutoRepository(api), presenter),
        CommissionInteractor(CommissionRepository(api)),
        PersonalCommissionAnalytics(tracker),
    ).also {
        // Both observers keep the LiveData active; idling the main looper then runs the queued
        // load before the test asserts.
        it.items.observeForever { }
        it.error.observeForever { }
        ShadowLooper.idleMainLooper()
    }

    private fun List<CommissionListItem>.keys() = map { it.key }

    @Test
    fun theScreenShowsTheSelectedCarsCommissionsThenTheRecommendations() {
        val vm = viewModel()

        assertEquals(listOf(1 to 10), calculated)
        // With one commission shown collapsed, the items follow this key order; dropLast(1) leaves
        // out the last item's key.
        assertEquals(
            listOf(
                "commissions-header-item-${CommissionsHeaderItem.CommissionsHeaderCode.ActiveCode}",
                "commission-item-0", "commission-expand-item", "commission-warning",
                "commission-driver-auto", "commission-tariff", "commissions-description-item",
                "commissions-header-item-${CommissionsHeaderItem.CommissionsHeaderCode.ClosedCode}",
                "commissions-recommendation-description-item",
            ),
            vm.items.value!!.keys().dropLast(1)
        )
        val tariff = vm.items.value!!.filterIsInstance<CommissionTariffItem>().single()
        assertEquals(Commission.Tariff(10, "Economy", true), tariff.tariff)
        assertTrue(tariff.canUpdate)
        assertEquals(true, vm.hasCommissions.value)
        assertEquals(false, vm.loading.value)
        // The first load logs exactly these two event names, in this order.
        assertEquals(listOf("pPersonalCommission", "pPersonalCommissionUp"), events)
    }

    @Test
    fun theToggleShowsEveryCommissionAndHidesThemAgain() {
        val vm = viewModel()

        vm.toggleExpanded()
        ShadowLooper.idleMainLooper()
        val expanded = vm.items.value!!.filterIsInstance<CommissionItem>()
        // Once expanded, both commissions appear: the first rounds only its top corner, the second
        // neither.
        assertEquals(listOf(true to false, false to false), expanded.map { it.roundTop to it.roundBottom })
        assertEquals(true, vm.items.value!!.filterIsInstance<CommissionExpandItem>().single().expanded)

        vm.toggleExpanded()
        ShadowLooper.idleMainLooper()
        assertEquals(1, vm.items.value!!.filterIsInstance<CommissionItem>().size)
        // Collapsing brings back the single row, and neither toggle sent a new calculation
        // request.
        assertEquals(listOf(1 to 10), calculated)
    }

    @Test
    fun aTariffChosenInTheSheetReloadsTheCommissionsForIt() {
        val vm = viewModel()
        val loader = TariffLoader(DriverAutoRepository(api), presenter)

        // Replacing the tariff with 11 through the shared presenter brings a second request for
        // car 1.
        runBlocking { TariffReplacer(loader, TariffMemoryWriter(presenter)).replace(Commission.Tariff(11, "Comfort", false)) }
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(1 to 10, 1 to 11), calculated)
        val commission = vm.items.value!!.filterIsInstance<CommissionItem>().first().commission
        assertEquals("11%", commission.items.single().value)
        assertEquals("Comfort", vm.items.value!!.filterIsInstance<CommissionTariffItem>().single().tariff.title)
    }

    @Test
    fun aFailedCalculationReportsTheErrorAndStopsTheProgress() {
        failCalculation = true
        val vm = viewModel()

        // The load fails while the model is built, so it shows the error, stops loading and keeps
        // an empty item list.
        assertEquals("offline", vm.error.value?.message)
        assertEquals(false, vm.loading.value)
        assertEquals(emptyList<CommissionListItem>(), vm.items.value)
    }
}
