/*
 * Builds OrderActionsViewModel for order 7 with a navigator list written to preferences, and
 * checks which actions it offers and which event each one sets.
 */
package com.quararo.shared_intercity.order.actions

import air.DriverStateRepository
import androidx.lifecycle.SavedStateHandle
import api.remote.DriverStateApi
import app.lanlanor.PushEvents
import app.push3.PushAnalytics
import app.push.NavigatorLookup
import app.push.OrderCancelRepository
import app.storage.PreferencesManager
import com.priravik.driver.feature.order.actions.OrderAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The intercity order's actions sheet: the route action only with a navigator at hand, then the tapped action's event. */
@RunWith(RobolectricTestRunner::class)
class OrderActionsViewModelTest {

    /**
     * A proxy that fails with the called method's name, so any use of these dependencies on the
     * tested paths ends the test.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("not called: ${method.name}") } as T

    private fun viewModel(navigators: String): OrderActionsViewModel {
        val preferences = PreferencesManager(RuntimeEnvironment.getApplication())
        // NavigatorLookup reads the navigators through DriverStateRepository from this preference:
        // an empty string gives none, the JSON list gives one.
        preferences.putString("navigators", navigators)
        val lookup = NavigatorLookup(DriverStateRepository(unused<DriverStateApi>(), preferences))
        return OrderActionsViewModel(SavedStateHandle(mapOf("orderId" to 7L)), lookup,
            OrderCancelRepository(unused(), unused()), PushEvents({ error("no push host needed") }, PushAnalytics(unused())))
    }

    @Test
    fun theRouteActionNeedsANavigatorAndEachActionSendsItsEvent() {
        // With no navigator only Delivery is offered.
        assertEquals(listOf<OrderAction.ActionCode>(OrderAction.ActionCode.Delivery), viewModel("").actions.value?.map { it.code })

        val vm = viewModel("""[{"name":"Maps","packageName":"org.maps"}]""")
        val codes = vm.actions.value!!.map { it.code }
        // With one navigator StructAddress comes first, ahead of Delivery.
        assertEquals(listOf(OrderAction.ActionCode.StructAddress, OrderAction.ActionCode.Delivery), codes)
        // StructAddress sets backEvent and leaves callEvent null; Delivery then sets callEvent, so
        // each action maps to its own event.
        vm.performAction(OrderAction(OrderAction.ActionCode.StructAddress))
        assertEquals(Unit, vm.backEvent.value)
        assertEquals(null, vm.callEvent.value)
        vm.performAction(OrderAction(OrderAction.ActionCode.Delivery))
        assertEquals(Unit, vm.callEvent.value)
    }
}
