/*
 * Covers the personal-data step of the premium upgrade. The view model is filled from a
 * CalsavoPersonalInfo, edited through item ids, and submitted. With an empty promotion, submit
 * hands the edited info on through dataEvents without a network call. With REVIEW, the data is
 * posted to the upgrade-confirm endpoint and completeEvents closes the screen. canSubmit is
 * observed from creation, so its value can be read at any point.
 */
package com.quararo.calsavo.activatepremium

import analytics.EventParams
import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import api.remote.CalsavoApi
import app.config.DriverAppConfig
import app.identity.BirthdayInfo
import app.identity.CalsavoPersonalInfo
import app.identity.IdCard
import app.identity.Residence
import backend.AppStack
import calsavo.analytics.Analytics
import com.quararo.calsavo.activatepremium.CalsavoPersonalItem.PersonalItemId
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Premium upgrade: the driver's personal data is shown, edited and handed on, or sent for review. */
@RunWith(RobolectricTestRunner::class)
class ActivatePremiumViewModelTest {

    /**
     * Only the review test enqueues a reply; the other tests expect their submit to stay local.
     */
    private val server = MockWebServer()
    private val noAnalytics = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    /**
     * Every field is filled, so with this info alone canSubmit starts true.
     */
    private val info = CalsavoPersonalInfo(
        firstName = "Budi", lastName = "Santoso", fullName = "Budi Santoso",
        idCard = IdCard(type = "KTP", number = "3171", expiredDate = "01-01-2030"),
        birthdayInfo = BirthdayInfo(place = "Bandung", date = "02-03-1990"),
        occupation = "Driver", gender = "Male", nationality = "WNI", religion = "Islam",
        maritalStatus = "Married",
        residence = Residence(address = "Jl. Merdeka 1", district = "Gambir", village = "Kebon",
            subDistrict = "Pusat", province = "Jakarta", rtrw = "01/02", postalCode = "10110")
    )

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private fun open(promotion: String): ActivatePremiumViewModel {
        val api = AppStack(RuntimeEnvironment.getApplication()).api<CalsavoApi>()
        val args = SavedStateHandle(mapOf("upgradeType" to "auto", "promotion" to promotion))
        return ActivatePremiumViewModel(args, Analytics(noAnalytics), api).also {
            // The empty observer keeps canSubmit active so its value stays current for the
            // assertions.
            it.canSubmit.observeForever { }
        }
    }

    private fun settle(done: () -> Boolean) {
        // Five-second deadline, polling every 10 ms after draining the main looper; on timeout the
        // assertions that follow fail instead.
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun theDriversDataIsShownEditedAndHandedOnWhole() {
        val viewModel = open(promotion = "")
        var handedOn: CalsavoPersonalInfo? = null
        viewModel.dataEvents.observeForever { handedOn = it }

        viewModel.populateItems(info)
        settle { viewModel.items.value?.isNotEmpty() == true }
        // The item with id ResidenceId carries birthdayInfo.place, as the Bandung value shows.
        assertEquals("Bandung", viewModel.items.value?.single { it.id == PersonalItemId.ResidenceId }?.value)
        assertEquals(true, viewModel.canSubmit.value)

        // Editing that same item is what changes the birth place in the handed-on copy below.
        viewModel.updateItemValue(PersonalItemId.ResidenceId, "Surabaya")
        viewModel.submit()
        settle { handedOn != null }

        // Only the edited birth place changes; the review-only fields are not on this list.
        assertEquals(info.copy(birthdayInfo = BirthdayInfo("Surabaya", "02-03-1990"),
            fullName = "", residence = info.residence.copy(subDistrict = "", province = "", rtrw = "")), handedOn)
    }

    @Test
    fun aBlankFieldBlocksNextAndALifetimeCardNeedsNoExpiryDate() {
        val viewModel = open(promotion = "")
        var handedOn: CalsavoPersonalInfo? = null
        viewModel.dataEvents.observeForever { handedOn = it }
        // Only occupation is blank, so submit must be blocked from the start.
        viewModel.populateItems(info.copy(occupation = ""))
        settle { viewModel.items.value?.isNotEmpty() == true }
        assertEquals(false, viewModel.canSubmit.value)

        // The test relies on the Education item filling the blank occupation; after this the
        // expiry date is the only obstacle left.
        viewModel.updateItemValue(PersonalItemId.Education, "Driver")
        viewModel.updateItemValue(PersonalItemId.CardExpiredDate(false), "")
        // Updates may land asynchronously, so the test waits until the cleared expiry is visible
        // in the items before checking canSubmit.
        settle { viewModel.items.value?.any { it.id is PersonalItemId.CardExpiredDate && it.value == "" } == true }
        assertEquals(false, viewModel.canSubmit.value)

        // With auto-renew on, the blank expiry no longer blocks submit, and the handed-on card's
        // expiredDate becomes LIFE_TIME.
        viewModel.toggleAutoRenew()
        settle { viewModel.canSubmit.value == true }
        viewModel.submit()
        settle { handedOn != null }
        assertEquals("LIFE_TIME", handedOn?.idCard?.expiredDate)
    }

    @Test
    fun inReviewTheEditedDataIsSentAndTheScreenCloses() {
        server.enqueue(MockResponse().setBody("""{"s":true}"""))
        // REVIEW sends the data to the server instead of handing it on, and disables the signature
        // item.
        val viewModel = open(promotion = "REVIEW")
        var closed = false
        viewModel.completeEvents.observeForever { closed = true }

        viewModel.populateItems(info)
        settle { viewModel.items.value?.isNotEmpty() == true }
        assertEquals(false, viewModel.items.value?.single { it.id == PersonalItemId.SignatureId }?.enabled)

        // The item with id Occupation carries the nationality, as the Nationality WNA value in the
        // request body shows.
        viewModel.updateItemValue(PersonalItemId.Occupation, "WNA")
        viewModel.submit()
        settle { closed }

        // takeRequest returns null after five seconds without a request, and the !! then fails the
        // test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v1/calsavo/account/upgrade/confirm", request.requestUrl?.encodedPath)
        val body = request.body.readUtf8()
        // Full name, birth place and religion are sent unchanged, so the review path keeps fields
        // that the hand-on path blanks.
        assertTrue(body, body.contains("\"Nationality\":\"WNA\"") && body.contains("\"FullName\":\"Budi Santoso\"")
            && body.contains("\"BirthPlace\":\"Bandung\"") && body.contains("\"Religion\":\"Islam\""))
        assertTrue(closed)
    }

    @Test
    fun aBlankMaritalStatusCanBeFilledInWhenTheGenderIsKnown() {
        val viewModel = open(promotion = "")
        // With gender known as Male, a blank marital status must be left editable.
        viewModel.populateItems(info.copy(maritalStatus = ""))
        settle { viewModel.items.value?.isNotEmpty() == true }
        assertEquals(true, viewModel.items.value?.single { it.id.isMaritalStatus }?.enabled)
    }
}
