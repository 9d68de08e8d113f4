/*
 * Checks TalmeDorViewModel over the real use cases and ShiftRepository. ShiftApi is replaced by an
 * object that logs each call in order and returns whatever the groups lambda yields. viewModel()
 * builds the model, observes its LiveData and drains the main looper, so the first load has
 * finished before a test reads any state. A test that needs a failing load must therefore replace
 * groups before calling viewModel().
 */
package com.priravik.screen.buy_shift_impl

import api.remote.ShiftApi
import app.dto.BaseResponse
import app.resources3.StringIds
import com.priravik.remote.dto.ShiftDto
import com.priravik.remote.dto.ShiftGroupDto
import com.priravik.remote.dto.ShiftGroupListDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shift.GetShiftGroupsUseCase
import shift.Shift
import shift.ShiftRepository
import shift.SubmitShiftUseCase
import shift.TalmeDorUseCase
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class TalmeDorViewModelTest {

    /**
     * Each ShiftApi call appends a tag here, so a test can check both which requests ran and in
     * what order.
     */
    private val calls = mutableListOf<String>()
    /**
     * Replaced per test before the view model is built. The default holds one group with one shift
     * whose fields are all filled and one whose optional fields are all null.
     */
    private var groups: () -> ShiftGroupListDto = {
        ShiftGroupListDto(
            listOf(
                ShiftGroupDto(
                    "Day",
                    listOf(
                        ShiftDto(7, "Morning", null, 1, "100", 100.0, "$", "Org A"),
                        ShiftDto(8, null, "sub", 5, null, null, null, null),
                    )
                )
            )
        )
    }
    private val api = object : ShiftApi {
        override suspend fun getShifts(): ShiftGroupListDto {
            calls += "list"
            return groups()
        }
        override suspend fun talmeDor(shiftBundleId: Long): BaseResponse {
            calls += "buy $shiftBundleId"
            // The purchase reply carries a link, which the model is expected to pass on as its
            // navigation event.
            return BaseResponse(true, "https://pay.example/7")
        }
        override suspend fun activateShift(shiftBundleId: Long): BaseResponse {
            calls += "activate $shiftBundleId"
            return BaseResponse(true)
        }
    }

    /** The buy-shifts screen's model over the real use cases and repository. */
    private fun viewModel(): TalmeDorViewModel {
        val repository = ShiftRepository(api)
        return TalmeDorViewModel(
            GetShiftGroupsUseCase(repository), TalmeDorUseCase(repository), SubmitShiftUseCase(repository)
        ).also {
            // Observing keeps each LiveData active, so any values derived from them are computed.
            // Idling the main looper then runs the queued first load.
            it.shifts.observeForever { }
            it.navigationEventLiveData.observeForever { }
            it.errorCode.observeForever { }
            ShadowLooper.idleMainLooper()
        }
    }

    /**
     * The first ShiftDto as the model is expected to map it, with the Apply action.
     */
    private val morning = Shift(7, "Morning", null, "Org A", Shift.ShiftAction.Apply, "100")

    @Test
    fun theScreenListsEachGroupUnderItsHeader() {
        val vm = viewModel()

        // The header comes first, then its shifts in DTO order. The second DTO shows how nulls
        // map: its null title becomes an empty string, and its missing fields give no
        // organisation, no action and an empty last string.
        assertEquals(
            listOf(
                ShiftListItem.Header("Day"),
                ShiftListItem.Item(morning),
                ShiftListItem.Item(Shift(8, "", "sub", null, null, "")),
            ),
            vm.shifts.value
        )
        assertEquals(false, vm.loading.value)
        assertEquals(true, vm.canBuy.value)
    }

    @Test
    fun buyingAShiftReachesTheServerOpensItsLinkAndReloads() {
        val vm = viewModel()

        vm.buy(morning)
        ShadowLooper.idleMainLooper()

        // One load at start, then the purchase of id 7, then a reload after it.
        assertEquals(listOf("list", "buy 7", "list"), calls)
        // The link from the purchase's BaseResponse becomes the navigation event.
        assertEquals("https://pay.example/7", vm.navigationEventLiveData.value)
        assertEquals(false, vm.busy.value)
    }

    @Test
    fun aFailedFirstLoadShowsTheNetworkErrorState() {
        // Set before viewModel() so that the very first load throws IOException.
        groups = { throw IOException("offline") }
        val vm = viewModel()

        assertEquals(StringIds.networkError, vm.errorCode.value)
        assertEquals(true, vm.hasError.value)
        assertEquals(true, vm.isEmpty.value)
    }
}
