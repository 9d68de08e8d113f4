/*
 * Drives OrderActionsViewModel through real DriverStatusRepository and OrderInfoStore instances.
 * It records what the view model's actions and events LiveData deliver. Each step idles the
 * Robolectric main looper before asserting, so work queued there has run. Actions appear only once
 * both a status and an order are known. The provider choice shown in the provider test decides
 * what the list holds.
 */
package com.priravik.driver.feature.order.actions

import air.DriverStateRepository
import air.DriverStatusRepository
import air.OrderInfoStore
import api.remote.DriverStateApi
import app.AppState
import app.dto.BaseResponse
import app.push.NavigatorLookup
import app.storage.PreferencesManager
import com.google.gson.Gson
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode
import com.priravik.remote.dto.DriverState
import com.priravik.remote.dto.UpdateExResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The actions popup follows the driver's status and the current order as either changes. */
@RunWith(RobolectricTestRunner::class)
class OrderActionsViewModelTest {
    /**
     * Either call throws, so no request to the driver state api can succeed here.
     */
    private val offline = object : DriverStateApi {
        override suspend fun getDriverState(): DriverState = throw UnsupportedOperationException()
        override suspend fun disableAutoAssignment(): BaseResponse = throw UnsupportedOperationException()
    }
    private val navigators = NavigatorLookup(
        DriverStateRepository(offline, PreferencesManager(RuntimeEnvironment.getApplication()))
    )
    /**
     * JUnit makes a new test instance for each method, so these stores start empty in every test.
     */
    private val statuses = DriverStatusRepository()
    private val orders = OrderInfoStore()

    private fun status(json: String) = Gson().fromJson(json, UpdateExResponse.Status::class.java)
    private fun order(json: String) = Gson().fromJson(json, UpdateExResponse.OrderInfo::class.java)

    @Test
    fun actionsAreRebuiltWhenTheStatusChangesAndAnEmptyListIsSignalled() {
        val viewModel = OrderActionsViewModel(statuses, orders, navigators)
        val actions = mutableListOf<List<ActionCode>>()
        var emptyEvents = 0
        // Every emission is kept as its list of codes, so actions holds the whole history and
        // last() is the latest.
        viewModel.actions.observeForever { list -> actions += list.map { it.code } }
        // Counts every event whatever it carries; the first test expects exactly one, sent with
        // the empty list.
        viewModel.events.observeForever { emptyEvents++ }

        // Nothing is offered before both a status and an order are known.
        statuses.updateStatus(status("""{"Status":"MISSION_DO"}"""))
        ShadowLooper.idleMainLooper()
        // Not even an empty list was emitted: with a status but no order the view model publishes
        // nothing.
        assertEquals(emptyList<List<ActionCode>>(), actions)

        orders.setOrderInfo(order("""{"OrderType":"TAXIMETER","EnableWaitingClient":1,"WorkWithoutOper":1}"""))
        ShadowLooper.idleMainLooper()
        // These are the same flags as the provider test's taximeter case, so the same two codes
        // come out.
        assertEquals(listOf(ActionCode.Arrived, ActionCode.CallMe), actions.last())

        // A mission start while the driver is inactive offers no action at all: the popup is told to close.
        AppState.driverActive = false
        // With the driver inactive, MISSION_START builds an empty list. The list is still
        // published, and the events stream fires once.
        statuses.updateStatus(status("""{"Status":"MISSION_START"}"""))
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<ActionCode>(), actions.last())
        assertEquals(1, emptyEvents)
    }

    @Test
    fun anUnknownStatusKeepsTheLastActions() {
        val viewModel = OrderActionsViewModel(statuses, orders, navigators)
        var last: List<ActionCode>? = null
        viewModel.actions.observeForever { list -> last = list.map { it.code } }

        orders.setOrderInfo(order("""{"OrderType":"TAXIMETER","EnableWaitingClient":1,"WorkWithoutOper":1}"""))
        // An unknown status has no provider, so nothing is published and last stays null even
        // though an order is set.
        statuses.updateStatus(status("""{"Status":"UNKNOWN"}"""))
        ShadowLooper.idleMainLooper()
        assertNull(last)
    }
}
