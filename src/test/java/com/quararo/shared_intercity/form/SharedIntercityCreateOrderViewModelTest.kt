/*
 * Drives SharedIntercityCreateOrderViewModel against an in-memory SharedIntercityApi. Each test
 * builds a fresh model with open(), waits until formReady is true, sets a seat cost and calls
 * createOrder with tomorrow's date and a 09:00 time. It then checks either the body recorded by
 * createSharedOrder and the id returned in orderId, or commentError with nothing recorded.
 */
package com.quararo.shared_intercity.form

import androidx.lifecycle.SavedStateHandle
import app.dto.BaseResponse
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.remote.api.SharedIntercityApi
import app.resources3.StringIds
import app.storage.PreferencesManager
import com.priravik.remote.dto.StateLocationPoint
import com.priravik.remote.dto.order.complete.CompleteOrderBody
import com.priravik.remote.dto.order.complete.CompleteOrderIntermediateBody
import com.priravik.remote.dto.sharedintercity.CreateOrderBody
import com.priravik.remote.dto.sharedintercity.CreateOrderFormResponse
import com.priravik.remote.dto.sharedintercity.CreateOrderResponse
import kotlinx.serialization.json.Json
import onboarding.OnboardingStorage
import onboarding.SharedIntercityOrderRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

/** Creating an intercity order from the server's form, and the form refusing a blank seat price. */
@RunWith(RobolectricTestRunner::class)
class SharedIntercityCreateOrderViewModelTest {

    /**
     * Lets decoding skip keys the target DTO does not declare instead of throwing; the fixed
     * answers below are decoded with it.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private inner class Backend : SharedIntercityApi {
        val created = mutableListOf<CreateOrderBody>()

        override suspend fun getCreateOrderForm(): CreateOrderFormResponse = json.decodeFromString(
            """{"Guid":"quote-1",
               "Addresses":{"Value":[{"PlaceId":11,"PlaceName":"Almaty"},{"PlaceId":12,"PlaceName":"Astana"}]},
               "Autos":[{"Id":7,"FullName":"White minivan","SeatsCount":4}],
               "SelectedAutoId":{"Value":7},
               "AvailableSeats":{"Value":2},
               "Comment":{"Value":"No luggage"}}"""
        )

        /**
         * Keeps each body in call order for the assertions; the answer always carries OrderId 55.
         */
        override suspend fun createSharedOrder(body: CreateOrderBody): CreateOrderResponse {
            created += body
            return json.decodeFromString("""{"s":true,"OrderId":55}""")
        }

        override suspend fun getSharedOrderCompletion(id: Long) = TODO()
        override suspend fun putSharedOrderCompletion(id: Long, body: CompleteOrderIntermediateBody) = TODO()
        override suspend fun setSharedOrderState(orderId: String, state: String): BaseResponse = TODO()
        override suspend fun setSharedOrderStateWithLocation(orderId: String, state: String, locationPoint: StateLocationPoint): BaseResponse = TODO()
        override suspend fun completeSharedOrder(id: Long, body: CompleteOrderBody) = TODO()
        override suspend fun getEditOrderForm(id: Long): CreateOrderFormResponse = TODO()
        override suspend fun editSharedOrder(id: Long, body: CreateOrderBody): BaseResponse = TODO()
        override suspend fun removeSharedOrderClient(orderId: Long, clientId: String, body: StateLocationPoint): BaseResponse = TODO()
    }

    private val backend = Backend()

    /**
     * Returns null for every key, so OnboardingStorage finds no system parameter.
     */
    private val noParameters = object : SystemParameterSource {
        override fun getParameter(key: String): SystemParameter? = null
    }

    private fun open() = SharedIntercityCreateOrderViewModel(
        SavedStateHandle(),
        SharedIntercityOrderRepository(backend),
        OnboardingStorage(PreferencesManager(RuntimeEnvironment.getApplication()), noParameters)
    )

    /**
     * Idles the main looper, then checks done, sleeping 10 ms between tries for at most 5 seconds;
     * on timeout it returns without failing, so the assertions that follow report the problem.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    private fun tomorrowAtNine(): Pair<Calendar, Calendar> {
        // The date is today plus one day at the current clock time; the time is today at hour 9,
        // minute 0, with seconds and milliseconds left as they are.
        val date = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val time = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
        }
        return date to time
    }

    @Test
    fun createsTheOrderFromTheLoadedFormAndGivesItsId() {
        val viewModel = open()
        settle { viewModel.formReady.value == true }
        viewModel.setSeatCost("500")
        viewModel.orderId.observeForever { }
        val (date, time) = tomorrowAtNine()

        viewModel.createOrder(date, time)
        settle { viewModel.orderId.value != null }

        // single() also fails if more than one body was sent. Expected values trace to the form
        // JSON (Guid quote-1, PlaceIds 11 and 12, auto 7, 2 seats, No luggage); the cost is the
        // string given to setSeatCost.
        val body = backend.created.single()
        assertEquals("quote-1", body.guid)
        assertEquals(listOf(11L, 12L), body.addresses?.map { it.placeId })
        assertEquals(7L, body.selectedAutoId)
        assertEquals(2, body.availableSeats)
        assertEquals("500", body.seatCost)
        assertEquals("No luggage", body.comment)
        assertEquals(55L, viewModel.orderId.value)
    }

    @Test
    fun aBlankSeatPriceIsRefusedWithoutAskingTheServer() {
        val viewModel = open()
        settle { viewModel.formReady.value == true }
        viewModel.setSeatCost("0")
        val (date, time) = tomorrowAtNine()

        viewModel.createOrder(date, time)
        // The wait ends as soon as commentError holds anything other than 0, null included; the
        // next assertion checks the exact string id.
        settle { viewModel.commentError.value != 0 }

        assertEquals(StringIds.error_text_required, viewModel.commentError.value)
        assertTrue(backend.created.isEmpty())
    }
}
