/*
 * Drives the tariff filter screen's view model through the real fetch and save use cases and a
 * TariffRemoteRepository. These sit over a TariffTypesApi written in this test, which serves a
 * fixed tariff list and records every save. Each test builds the model through viewModel(), which
 * observes its LiveData and idles the main looper so the first load has run before any assertion.
 * The shared tracker records analytics event names in order. The tests then check what reaches the
 * api and which events, effects and push messages come back.
 */
package com.quararo.zones_groups.obdaria

import analytics.EventParams
import analytics.EventTracker
import app.contracts.UiEvent
import app.lanlanor.PushEvents
import app.obdaria.ObdaRia
import app.push3.PushAnalytics
import app.remote.api.TariffTypesApi
import app.tariff.filter.FetchFilterTariffsUseCase
import app.tariff.filter.SaveSelectedTypesUseCase
import app.tariff.filter.TariffAnalytics
import app.tariff.filter.TariffRemoteRepository
import app.tariff.filter.TariffSelector
import app.tariff.filter.UnselectedTariffFilter
import com.priravik.remote.dto.ObdaRiaResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class FilterTariffsViewModelTest {

    private val events = mutableListOf<String>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            events += name
            return true
        }
    }
    private val saved = mutableListOf<Map<String, String>>()
    /**
     * A var so a test can swap the server's reply before building the model, because the api calls
     * it on each request. The third field is "0" or "1", which the first test expects to appear as
     * unselected and selected.
     */
    private var tariffs: () -> List<ObdaRiaResponse> = {
        listOf(ObdaRiaResponse("1", "Economy", "0"), ObdaRiaResponse("2", "Comfort", "1"), ObdaRiaResponse("3", "Business", "0"))
    }
    private val api = object : TariffTypesApi {
        override suspend fun getTariffTypes() = tariffs()
        override suspend fun setTariffTypes(params: Map<String, String>): String {
            saved += params
            return "Saved"
        }
    }
    /**
     * The host-change callback throws, so a test fails if saving ever calls it.
     */
    private val pushEvents = PushEvents({ error("no host change") }, PushAnalytics(tracker))

    /** The tariff filter screen's model over the real use cases and repository. */
    private fun viewModel(): FilterTariffsViewModel {
        val repository = TariffRemoteRepository(api)
        return FilterTariffsViewModel(
            { pushEvents },
            { FetchFilterTariffsUseCase(repository) },
            { SaveSelectedTypesUseCase(repository) },
            { UnselectedTariffFilter() },
            { TariffSelector() },
            TariffAnalytics(tracker),
        ).also {
            it.state.observeForever { }
            it.effects.observeForever { }
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun theScreenShowsTheServersTariffsWithTheirSelection() {
        val vm = viewModel()

        assertEquals(
            FilterTariffsViewModel.State(
                isLoading = false,
                filterTariffs = listOf(ObdaRia("1", "Economy", false), ObdaRia("2", "Comfort", true), ObdaRia("3", "Business", false))
            ),
            vm.state.value
        )
        assertEquals("pTariffFilter", events.first())
    }

    @Test
    fun savingSendsTheUnselectedTariffsShowsTheReplyAndCloses() {
        // This is observed before the model exists, so the push channel's effect LiveData is
        // active when the save reply is pushed to it.
        pushEvents.getEffectLiveData().observeForever { }
        val vm = viewModel()

        vm.onEvent(FilterTariffsViewModel.Event.TariffSelectionChanged(ObdaRia("1", "Economy", false), true))
        vm.onEvent(FilterTariffsViewModel.Event.TariffSelectionChanged(ObdaRia("2", "Comfort", true), false))
        vm.onEvent(FilterTariffsViewModel.Event.TariffTypesSaved)
        ShadowLooper.idleMainLooper()

        // Worked example: after Economy is selected and Comfort unselected, the unselected ids are
        // 2 and 3. They go out joined by ", " under one key, in a single call.
        assertEquals(listOf(mapOf("selectedTypes" to "2, 3")), saved)
        assertEquals(UiEvent.TextMessage("Saved"), pushEvents.getEffectLiveData().value)
        assertEquals(FilterTariffsViewModel.Effect.CloseScreen, vm.effects.value)
        // drop(1) skips the "pTariffFilter" event logged when the screen opened. Each selection
        // change logs its own event before the save event.
        assertEquals(listOf("cTariffFilterOK", "cTariffFilterNO", "bTariffSave"), events.drop(1))
    }

    @Test
    fun aFailedLoadStopsLoadingAndShowsTheError() {
        val failure = IOException("offline")
        // Set before viewModel(), because loading starts while the model is being built.
        tariffs = { throw failure }
        val vm = viewModel()

        assertEquals(false, vm.state.value?.isLoading)
        assertTrue(vm.state.value!!.filterTariffs.isEmpty())
        assertEquals(FilterTariffsViewModel.Effect.ShowError(failure), vm.effects.value)
    }
}
