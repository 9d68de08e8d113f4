/*
 * Checks which actions BaseOrderActionsProvider yields for a given status and order. create picks
 * a provider from the status or returns null. The provider's buildActions then turns the order's
 * flags into an ordered list, and the tests compare only its codes. Statuses and orders are parsed
 * from JSON by Gson into the remote DTOs. The NavigatorLookup sits on a DriverStateRepository
 * whose api throws on either call, so any request made through it fails.
 */
package com.priravik.driver.feature.order.actions

import air.DriverStateRepository
import api.remote.DriverStateApi
import app.dto.BaseResponse
import app.push.NavigatorLookup
import app.storage.PreferencesManager
import com.google.gson.Gson
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode
import com.priravik.remote.dto.DriverState
import com.priravik.remote.dto.UpdateExResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The actions offered for the current order depend on the order's status and flags. */
@RunWith(RobolectricTestRunner::class)
class OrderActionsProviderTest {
    /**
     * Each method throws UnsupportedOperationException, so a request that reaches this api fails
     * instead of answering.
     */
    private val offline = object : DriverStateApi {
        override suspend fun getDriverState(): DriverState = throw UnsupportedOperationException()
        override suspend fun disableAutoAssignment(): BaseResponse = throw UnsupportedOperationException()
    }
    private val navigators = NavigatorLookup(
        DriverStateRepository(offline, PreferencesManager(RuntimeEnvironment.getApplication()))
    )

    /**
     * Gson sets only the fields named in the JSON, so each test lists just the flags it relies on.
     */
    private fun status(json: String) = Gson().fromJson(json, UpdateExResponse.Status::class.java)
    private fun order(json: String) = Gson().fromJson(json, UpdateExResponse.OrderInfo::class.java)

    @Test
    fun anOrderOnItsWayOffersArrivalCallsChatsAndTheContract() {
        // The !! asserts that MISSION_DO maps to a provider; a null would fail the test with a
        // NullPointerException.
        val provider = BaseOrderActionsProvider.create(status("""{"Status":"MISSION_DO"}"""), navigators)!!
        // Only the codes are compared, so the labels and looks of the actions play no part.
        val actions = provider.buildActions(
            order("""{"CallToClientAvailable":1,"EnableWaitingClient":1,"ContractUrl":"https://contract"}""")
        ).map { it.code }

        // List equality is element by element, so the provider's order is checked too.
        // CallToClient() and OpenContract(url) must compare equal by value for this to pass.
        assertEquals(
            listOf(ActionCode.Arrived, ActionCode.Resume, ActionCode.CallToClient(), ActionCode.OperatorChat,
                ActionCode.CallMe, ActionCode.OpenContract("https://contract")),
            actions
        )
    }

    @Test
    fun taximeterOrdersCannotResumeWaitingAndBlankContractsAreLeftOut() {
        val provider = BaseOrderActionsProvider.create(status("""{"Status":"MISSION_DO"}"""), navigators)!!
        // Unlike the first test, the type is TAXIMETER, WorkWithoutOper is set,
        // CallToClientAvailable is absent and the URL is a single space. Only Arrived and CallMe
        // remain, so there is no Resume and no OpenContract.
        val actions = provider.buildActions(
            order("""{"OrderType":"TAXIMETER","EnableWaitingClient":1,"WorkWithoutOper":1,"ContractUrl":" "}""")
        ).map { it.code }

        assertEquals(listOf(ActionCode.Arrived, ActionCode.CallMe), actions)
    }

    @Test
    fun sharedIntercityOverridesTheStatusAndUnknownStatusesGiveNoActions() {
        // Behaviour SHARED_INTERCITY wins over Status: with MISSION_DO alone create gives the
        // provider that offers Arrived, but with this behaviour it returns PendingOrderActions.
        assertTrue(
            BaseOrderActionsProvider.create(
                status("""{"Status":"MISSION_DO","Behaviour":"SHARED_INTERCITY"}"""), navigators
            ) is PendingOrderActions
        )
        assertNull(BaseOrderActionsProvider.create(status("""{"Status":"SOMETHING_ELSE"}"""), navigators))
        // A null status also yields null rather than throwing.
        assertNull(BaseOrderActionsProvider.create(null, navigators))
    }
}
