/*
 * Loads a fixed car list from a proxied API, then drives the car and tariff sheets on the main
 * looper. The loader, the writer and the sheets all work over one presenter, which holds the kept
 * selection. Each test taps an item, checks that the selection is only marked in the sheet, then
 * saves with refreshItems. It then checks that the kept choice changed, that updates fired once,
 * and which analytics events were sent.
 */
package app.res

import analytics.EventParams
import analytics.EventTracker
import api.remote.CommissionApi
import app.analytics3.PersonalCommissionAnalytics
import app.commission.CommissionsPresenter
import app.commission.DriverAutoRepository
import app.commission.TariffLoader
import app.commission.TariffMemoryWriter
import app.commission.TariffReplacer
import app.commission.TariffSelector
import com.priravik.remote.dto.commission.DriverAutoListDto
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The commissions screen's two sheets, with the models their components build over the activity's
 * memory: a car or tariff tapped in a sheet is only marked there; saving keeps it for the screen.
 */
@RunWith(RobolectricTestRunner::class)
class CommissionSheetsTest {

    /**
     * Fails on any call other than getCommissionInfo. Car A is the default car, and its tariff 10
     * is the default tariff; Car B has no tariffs.
     */
    private val api = Proxy.newProxyInstance(CommissionApi::class.java.classLoader, arrayOf(CommissionApi::class.java)) { _, method, _ ->
        check(method.name == "getCommissionInfo")
        DriverAutoListDto(
            listOf(
                DriverAutoListDto.DriverAutoDto(1, "Car A", "A 123", default = true,
                    tariffs = listOf(DriverAutoListDto.TariffDto(10, "Economy", default = true), DriverAutoListDto.TariffDto(11, "Comfort", default = false))),
                DriverAutoListDto.DriverAutoDto(2, "Car B", "B 456", default = false),
            )
        )
    } as CommissionApi

    /**
     * Shared memory: the loader reads the kept selection from it, and the writer stores a saved
     * one there.
     */
    private val presenter = CommissionsPresenter()
    private val loader = TariffLoader(DriverAutoRepository(api), presenter)
    private val writer = TariffMemoryWriter(presenter)
    private val events = mutableListOf<Pair<String, String?>>()
    private val analytics = PersonalCommissionAnalytics(object : EventTracker {
        // Each event is logged with the single parameter value; single() throws if an event has no
        // parameter or more than one.
        override fun logEventWithParams(name: String, params: EventParams?) = events.add(name to params?.values?.single())
    })

    /**
     * Reloads through the presenter and returns what it holds as selected, which is the saved
     * choice rather than the tapped one.
     */
    private fun kept() = runBlocking { loader.load().findSelected() }

    @Test
    fun theCarSheetKeepsTheTappedCarOnlyOnSave() {
        val sheet = CommissionDriverAutoProvider.create(loader, { TariffSelector(loader, writer) }, { analytics })
        var saved = 0
        sheet.updates.observeForever { saved++ }
        // Lets the sheet's first load finish before its items are read.
        ShadowLooper.idleMainLooper()

        // Index 1 is Car B, id 2.
        sheet.selectDriverAuto(sheet.items.value!!.items[1])
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false, true), sheet.items.value!!.items.map { it.selected })
        // Tapping only marks the car in the sheet; the kept car is still the default Car A.
        assertEquals(1, kept().id)

        // refreshItems saves the tapped choice, after which the kept car is Car B and updates has
        // fired exactly once.
        sheet.refreshItems()
        ShadowLooper.idleMainLooper()
        assertEquals(2, kept().id)
        assertEquals(1, saved)
        assertEquals(listOf("\u0441OrgPersonalCommission" to "2", "bOrgPersonalCommissionSave" to "2"), events)
    }

    @Test
    fun theTariffSheetShowsTheKeptCarsTariffsAndKeepsTheTappedOneOnSave() {
        val sheet = CommissionTariffProvider.create(loader, { TariffReplacer(loader, writer) }, { analytics })
        var saved = 0
        sheet.updates.observeForever { saved++ }
        ShadowLooper.idleMainLooper()
        // Shows the tariffs of the kept car, Car A: 10 and 11.
        assertEquals(listOf(10, 11), sheet.items.value!!.items.map { it.id })

        sheet.selectTariff(sheet.items.value!!.items[1])
        ShadowLooper.idleMainLooper()
        // The tapped tariff 11 is only marked; the kept tariff is still the default, 10.
        assertEquals(10, kept().tariffs.selectedTariff.id)

        sheet.refreshItems()
        ShadowLooper.idleMainLooper()
        assertEquals(11, kept().tariffs.selectedTariff.id)
        assertEquals(1, saved)
        // Both events carry the tapped tariff's id.
        assertEquals(listOf("cTariffPersonalCommission" to "11", "bTariffPersonalCommissionSave" to "11"), events)
    }
}
