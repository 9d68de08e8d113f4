/*
 * Builds AutoAssignViewModel over real repositories whose APIs are dynamic proxies. Each proxy
 * logs every method name into calls and answers through a lambda. The state API allows only
 * disableAutoAssignment, and the filter API allows only getFilters. The driver status is seeded as
 * FREE with autoSetStatus 1. Each test calls activateAuto and idles the main looper. The first
 * then checks the logged events, the server call and the completion event. The second checks that
 * the server's message reaches messageEvent.
 */
package app.toolbar

import air.DriverStateUseCase
import air.DriverStatusRepository
import air.FilterRepository
import analytics.EventParams
import analytics.EventTracker
import api.remote.AutoAssignFilterApi
import api.remote.DriverStateApi
import app.dto.BaseResponse
import app.lanlanor.PushEvents
import app.main.HideOrderListFlag
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.push3.PushAnalytics
import app.storage.FilterOrderStorage
import app.storage.PreferencesManager
import com.priravik.remote.dto.AutoAssignFilterResponse
import com.priravik.remote.dto.UpdateExResponse
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The toolbar's auto-assign button: a tap while auto-assign is on turns it off on the server. */
@RunWith(RobolectricTestRunner::class)
class AutoAssignViewModelTest {

    private val calls = mutableListOf<String>()
    private val events = mutableListOf<String>()

    /**
     * T is reified so that its interface class can back the proxy. Any method the answer lambda
     * rejects makes check throw IllegalStateException carrying the method name.
     */
    private inline fun <reified T> apiOf(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls += method.name
            answer(method.name)
        } as T

    private fun viewModel(serverMessage: String?): AutoAssignViewModel {
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?): Boolean {
                events += name
                return true
            }
        }
        val stateApi = apiOf<DriverStateApi> { name ->
            check(name == "disableAutoAssignment") { name }
            // The server always reports success, with serverMessage as its message: null in the
            // first test and text in the second.
            BaseResponse(success = true, message = serverMessage)
        }
        val filterApi = apiOf<AutoAssignFilterApi> { name ->
            check(name == "getFilters") { name }
            AutoAssignFilterResponse(emptyList(), 0)
        }
        val statuses = DriverStatusRepository().apply {
            // Seeds the state that the tap reads: status FREE with autoSetStatus 1.
            updateStatus(UpdateExResponse.Status().apply { status = "FREE"; autoSetStatus = 1 })
        }
        // PushEvents gets a lambda that throws if it is ever called. DriverStateUseCase's second
        // API answers null to every call, and HideOrderListFlag reads "0" for any key.
        return AutoAssignViewModel(
            PushEvents({ error("no push host needed") }, PushAnalytics(tracker)),
            tracker,
            FilterRepository(filterApi, FilterOrderStorage(PreferencesManager(RuntimeEnvironment.getApplication()))),
            DriverStateUseCase(stateApi, apiOf { null }),
            statuses,
            HideOrderListFlag(object : SystemParameterSource {
                override fun getParameter(key: String) = SystemParameter(key, "0")
            }),
        ).also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun aTapWhileAutoIsOnTurnsItOffAndCompletes() {
        val vm = viewModel(serverMessage = null)
        var completed = false
        // completed is set by any emission of completionEvent.
        vm.completionEvent.observeForever { completed = true }

        vm.activateAuto(null)
        ShadowLooper.idleMainLooper()

        // Only events starting with bAuto or cAuto are compared, and they must come in this order:
        // the tap, then cAutoNO.
        assertEquals(listOf("bAuto", "cAutoNO"), events.filter { it.startsWith("bAuto") || it.startsWith("cAuto") })
        assertTrue("disableAutoAssignment" in calls)
        assertTrue(completed)
    }

    @Test
    fun aRefusalFromTheServerIsShownToTheDriver() {
        val vm = viewModel(serverMessage = "Finish the order first")
        var shown: String? = null
        vm.messageEvent.observeForever { shown = it }

        vm.activateAuto(null)
        ShadowLooper.idleMainLooper()

        assertEquals("Finish the order first", shown)
    }
}
