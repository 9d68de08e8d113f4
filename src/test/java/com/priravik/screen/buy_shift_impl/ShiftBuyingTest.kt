/*
 * Builds TalmeDorViewModel over the real ShiftRepository and its three use cases, backed by a
 * ShiftApi that logs every call as a string. Creating the model loads the list, and idling the
 * main looper lets that load finish. dispatchItem publishes a buy or an activate event depending
 * on the shift's action value, and the test passes that event back to buy or activate. It then
 * checks the server call order, the forwarded message and the busy, empty and canBuy flags.
 */
package com.priravik.screen.buy_shift_impl

import api.remote.ShiftApi
import app.dto.BaseResponse
import com.priravik.remote.dto.ShiftDto
import com.priravik.remote.dto.ShiftGroupDto
import com.priravik.remote.dto.ShiftGroupListDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shift.GetShiftGroupsUseCase
import shift.ShiftRepository
import shift.SubmitShiftUseCase
import shift.TalmeDorUseCase

/** Buying and activating shifts on the shift list ("TalmeDor") over the shift backend. */
@RunWith(RobolectricTestRunner::class)
class ShiftBuyingTest {

    /**
     * calls records the order of requests. groups can be reassigned before open(), because the
     * model loads them when it is created.
     */
    private class Backend : ShiftApi {
        val calls = mutableListOf<String>()
        var groups = listOf(
            ShiftGroupDto("Night", listOf(shift(3, 1), shift(4, 2))),
            ShiftGroupDto(null, listOf(shift(5, 9)))
        )

        override suspend fun getShifts(): ShiftGroupListDto { calls += "list"; return ShiftGroupListDto(groups) }
        /**
         * The message "Bought" returned here is what the model forwards to
         * navigationEventLiveData.
         */
        override suspend fun talmeDor(shiftBundleId: Long): BaseResponse { calls += "buy $shiftBundleId"; return BaseResponse(true, "Bought") }
        override suspend fun activateShift(shiftBundleId: Long): BaseResponse { calls += "activate $shiftBundleId"; return BaseResponse(true) }
    }

    private val backend = Backend()

    /**
     * Idling right after construction lets the first getShifts finish before the test reads
     * shifts.
     */
    private fun open(): TalmeDorViewModel {
        val repository = ShiftRepository(backend)
        return TalmeDorViewModel(GetShiftGroupsUseCase(repository), TalmeDorUseCase(repository), SubmitShiftUseCase(repository))
            .also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun buyingAnApplyShiftTellsTheServerShowsItsMessageAndReloads() {
        val model = open()
        val items = model.shifts.value!!
        // Each group becomes a header followed by its shifts, so two groups with three shifts give
        // five rows.
        assertEquals(listOf("Night", "3", "4", "", "5"), items.map { (it as? ShiftListItem.Header)?.title ?: (it as ShiftListItem.Item).shift.id.toString() })
        assertEquals(true, model.canBuy.value)

        val apply = (items[1] as ShiftListItem.Item).shift
        // Shift 3 has action 1, so dispatching it publishes a buy event, which buy then consumes.
        // The server is told to buy and the list is loaded again: list, buy 3, list.
        model.dispatchItem(apply)
        model.buy(model.buyEventLiveData.value!!)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("list", "buy 3", "list"), backend.calls)
        assertEquals("Bought", model.navigationEventLiveData.value)
        assertEquals(false, model.busy.value)
    }

    @Test
    fun aCancelShiftIsActivatedAndAShiftWithoutActionOpensNothing() {
        val model = open()
        val items = model.shifts.value!!.filterIsInstance<ShiftListItem.Item>().map { it.shift }

        // items[2] is shift 5 with action 9, and it publishes neither event.
        model.dispatchItem(items[2])
        assertEquals(null, model.buyEventLiveData.value)
        assertEquals(null, model.activateEventLiveData.value)

        // Shift 4 has action 2, so it publishes an activate event, and activating it reloads the
        // list afterwards.
        model.dispatchItem(items[1])
        model.activate(model.activateEventLiveData.value!!)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("list", "activate 4", "list"), backend.calls)
    }

    @Test
    fun noShiftsShowTheEmptyState() {
        // Set before open(), because the model loads on creation; empty groups give the empty
        // state and turn canBuy off.
        backend.groups = emptyList()
        val model = open()
        assertEquals(true, model.isEmpty.value)
        assertEquals(false, model.canBuy.value)
        assertEquals(false, model.loading.value)
    }

    private companion object {
        /**
         * Only the id and action vary; title, price and the other fields are the same for every
         * shift.
         */
        fun shift(id: Long, action: Int) = ShiftDto(id, "Shift $id", null, action, "10", 10.0, "$", "Fleet")
    }
}
