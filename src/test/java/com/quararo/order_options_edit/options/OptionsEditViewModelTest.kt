/*
 * Builds OptionsEditViewModel by hand around one OptionsRepository. Its api returns two options
 * for any order: an INTEGER Fare with a required message and an empty value, and a TOGGLE Toll
 * valued 0. setOptions records the order id and the values sent, then answers success with the
 * message Options saved. The test collects receipt messages, close events and push effects in one
 * list in arrival order, so it checks both what happened and in what order.
 */
package com.quararo.order_options_edit.options

import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import app.analytics.PlusAddTracker
import app.autoassign.options.OptionDtoMapper
import app.autoassign.options.OptionsApi
import app.autoassign.options.OptionsDataSource
import app.autoassign.options.OptionsFilter
import app.autoassign.options.OptionsLoader
import app.autoassign.options.OptionsRepository
import app.autoassign.options.OptionsSelector
import app.autoassign.options.RemoteFetcher
import app.contracts.UiEvent
import app.dto.BaseResponse
import app.lanlanor.PushEvents
import app.push3.PushAnalytics
import com.priravik.remote.dto.UpdateExResponse
import javax.inject.Provider
import orderoptions.OptionFullInfoDto
import orderoptions.OptionsResponse
import orderoptions.ReceiptBody
import orderoptions.SetOrderOptionsBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Editing the current order's options: a required option left empty stops the save; filled in, the options go to the server and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class OptionsEditViewModelTest {

    /**
     * Each save as the order id and the option values sent, in option order.
     */
    private val saved = mutableListOf<Pair<Long, List<String?>>>()
    private val api = object : OptionsApi {
        override suspend fun getOptionAction(orderId: Long, orderAction: String) = OptionsResponse(
            listOf(
                OptionFullInfoDto(id = 1, name = "Fare", value = "", type = OptionFullInfoDto.OptionType.INTEGER, requiredMessage = "Enter the fare", min = "1", max = "10"),
                OptionFullInfoDto(id = 2, name = "Toll", value = "0", type = OptionFullInfoDto.OptionType.TOGGLE),
            )
        )
        override suspend fun setOptions(orderId: Long, optionsBody: SetOrderOptionsBody): BaseResponse {
            saved += orderId to optionsBody.options.map { it.value }
            return BaseResponse(true, "Options saved")
        }
        override suspend fun sendReceipt(id: Long, body: ReceiptBody): BaseResponse = TODO()
    }

    @Test
    fun aRequiredOptionStopsTheSaveUntilFilledThenTheOptionsAreSentAndTheScreenCloses() {
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        // The first argument throws if invoked, so this path must not need it.
        val push = PushEvents({ error("no push host needed") }, PushAnalytics(tracker))
        // An OrderInfo with default values becomes the order in hand.
        val order = OrderInfoStore().apply { setOrderInfo(UpdateExResponse.OrderInfo()) }
        val repository = OptionsRepository(api, OptionDtoMapper(), OptionsFilter())
        // Each Provider builds a new object on each call, all around the same repository. The
        // passenger-call provider throws if asked.
        val vm = OptionsEditViewModel(
            push, PlusAddTracker(tracker), order,
            Provider { OptionsDataSource(repository) }, Provider { RemoteFetcher(repository) }, Provider { OptionsLoader(repository) },
            Provider { error("no passenger call here") }, Provider { OptionsSelector() }
        )
        val seen = mutableListOf<Any>()
        vm.options.observeForever { }
        // Receipt messages get a "message " prefix so they can be told apart from the push effects
        // in seen.
        vm.receipt.observeForever { seen += "message $it" }
        vm.close.observeForever { seen += "close" }
        push.getEffectLiveData().observeForever { seen += it }

        // Loads the options for order 42 with the action complete.
        vm.startAction(42, "complete")
        ShadowLooper.idleMainLooper()
        vm.submit()
        ShadowLooper.idleMainLooper()
        // Submitting with Fare empty emits its required message and sends nothing.
        assertEquals(listOf<Any>("message Enter the fare"), seen)
        assertEquals(emptyList<Any>(), saved)

        // Text that is no integer is reported as incorrect input rather than thrown.
        assertTrue(vm.updateTextOption(vm.options.value!!.first(), "7x") is OptionsEditViewModel.FormError.IncorrectInput)
        // A valid integer returns null and sets Fare to 7.
        assertEquals(null, vm.updateTextOption(vm.options.value!!.first(), "7"))
        vm.submit()
        ShadowLooper.idleMainLooper()

        // The values sent follow the option order: Fare as 7, then Toll's unchanged 0.
        assertEquals(listOf(42L to listOf("7", "0")), saved)
        // The server's message arrives as a TextMessage push effect before close.
        assertEquals(listOf("message Enter the fare", UiEvent.TextMessage("Options saved"), "close"), seen)
    }
}
