/*
 * Shows ChangeTypeFragment over a real OrderCompletionViewModel and checks what a pick tracks and
 * what it submits. The HostApp injects each fragment it is given through
 * DaggerFragmentDestination, with a component whose spare-cash analytics report to the app's own
 * tracker. The completion's dependencies are mostly dynamic proxies: the order API answers
 * getOrderCompletion with a price of 300 and records each completeOrder body, and every other
 * proxy call returns null.
 */
package app.complete_order.select

import air.DriverStatusRepository
import air.OrderInfoStore
import air.OrderRepository
import analytics.EventParams
import analytics.EventTracker
import android.app.Application
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics5.AnalyticsTracker
import app.di11.HostListener
import app.driver.location.LegacyCoreContract
import app.lanlanor.PushEvents
import app.organization.DisplayFlagFetcher
import app.push.IntercityOrderInteractor
import app.push3.PushAnalytics
import app.toolbar.OrganizationLabelFlow
import com.priravik.remote.dto.SimpleListItem
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.complete.CompleteOrderBody
import com.priravik.remote.dto.order.complete.CompleteOrderResponse
import com.priravik.remote.dto.order.complete.CompleteOrderResponseEx
import com.priravik.screen.complete_order_impl.R
import com.quararo.complete_order.OrderCompletionViewModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import navigation.DaggerFragmentDestination
import navigation.OrderActionsController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The change-type sheet the complete-order screen shows when the driver raises the price: injected
 * by its component (DaggerFragmentDestination), over the screen's completion view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChangeTypeFragmentTest.HostApp::class)
class ChangeTypeFragmentTest {

    class HostApp : Application(), HostListener {
        /**
         * Holds the params of each spareCash event and null for any other event, so filterNotNull
         * leaves only spare-cash params.
         */
        val events = mutableListOf<EventParams?>()
        private val tracker = object : EventTracker {
            // takeIf turns the params of any other event name into null, and the result of add is
            // returned as the tracker's answer.
            override fun logEventWithParams(name: String, params: EventParams?) = events.add(params.takeIf { name == "spareCash" })
        }

        override fun onActivity(activity: android.app.Activity) = Unit

        /**
         * Builds the component and injects the given fragment, so the sheet gets
         * SpareCashAnalytics backed by this app's tracker.
         */
        override fun onFragment(fragment: Fragment) {
            val component = object : OrderActionsController { override fun spareCashAnalytics() = SpareCashAnalytics(tracker) }
            DaggerFragmentDestination.builder().component(component).build().inject(fragment)
        }
    }

    /**
     * Bodies sent to completeOrder, in call order.
     */
    private val completed = mutableListOf<CompleteOrderBody>()

    /**
     * Builds a proxy of interface T that passes each call's method name and arguments, or an empty
     * array when there are none, to answer.
     */
    private inline fun <reified T> api(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * Allocates a T through Unsafe's theUnsafe field without running any constructor, so all its
     * fields keep their default values.
     */
    private inline fun <reified T> unused(): T {
        val field = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        return (field.get(null) as sun.misc.Unsafe).allocateInstance(T::class.java) as T
    }

    /** The completion view model of order 5, as the complete-order screen keeps it in its store. */
    private fun completion(): OrderCompletionViewModel {
        val tracker = object : EventTracker { override fun logEventWithParams(name: String, params: EventParams?) = true }
        // completeOrder records its second argument, cast to the request body, and answers without
        // a details refresh.
        val orderApi = api<app.remote.api.OrderApi> { name, args ->
            when (name) {
                "getOrderCompletion" -> CompleteOrderResponseEx(changeTypes = null, mutableOptions = null, immutableOptions = null,
                    priceDetails = CompleteOrderResponseEx.Price(amount = "300", details = emptyList()))
                "completeOrder" -> CompleteOrderResponse(refreshDetails = false).also { completed += args[1] as CompleteOrderBody }
                else -> null
            }
        }
        val core = api<LegacyCoreContract> { _, _ -> null }
        // The repository's other APIs are proxies that return null for every call.
        val repository = OrderRepository(orderApi, api { _, _ -> null }, api { _, _ -> null }, api { _, _ -> null },
            api { _, _ -> null }, api { _, _ -> null }, api { _, _ -> null }, core)
        // Order 5 is both the completion's order id and the order put in the store; the push
        // events' host-change callback and the fare lookup raise errors if reached.
        return OrderCompletionViewModel(
            5, false, AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), setOf(tracker)) { _, _, _ -> },
            OrderInfoStore().apply { setOrderInfo(UpdateExResponse.OrderInfo().apply { orderId = 5 }) },
            PushEvents({ error("no host change") }, PushAnalytics(tracker)),
            IntercityOrderInteractor(orderApi, api { _, _ -> null }, repository, unused(), core),
            OrganizationLabelFlow(unused<DisplayFlagFetcher>(), DriverStatusRepository(), { error("no fare") })
        )
    }

    private fun show(types: List<SimpleListItem>): Pair<ChangeTypeFragment, OrderCompletionViewModel> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        // Getting the view model through a ViewModelProvider keeps it in the activity's store, as
        // on the screen.
        val vm = ViewModelProvider(activity, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = completion() as T
        })[OrderCompletionViewModel::class.java]
        // Drains the main looper after the view model is created and before the sheet is shown.
        ShadowLooper.idleMainLooper()
        // As the screen does for a price raised from 300 to 350.
        val sheet = ChangeTypeFragment().setData("50 €", types).setOnComplete { vm.submitOrderChanges(350.0, it, false) }
        // Shown by the fragment manager under the tag select_change_price; the following idle lets
        // the dialog attach and create its view before the tests look it up.
        sheet.show(activity.supportFragmentManager, "select_change_price")
        ShadowLooper.idleMainLooper()
        return sheet to vm
    }

    @Test
    fun thePickedChangeTypeIsTrackedAndCompletesTheOrderWithTheRaisedPrice() {
        val app = RuntimeEnvironment.getApplication() as HostApp
        val (sheet, _) = show(listOf(SimpleListItem(id = "tips", title = "Keep as tips"), SimpleListItem(id = "wallet", title = "To the wallet")))
        val group = sheet.requireView().findViewById<RadioGroup>(R.id.changeTypeGroup)
        // The overprice text is the string passed to setData.
        assertEquals("50 €", sheet.requireView().findViewById<android.widget.TextView>(R.id.overpriceText).text.toString())
        // The first type is picked, untracked.
        assertEquals("tips", group.findViewById<android.view.View>(group.checkedRadioButtonId).tag)
        // Nothing is recorded for the preselected type; only spareCash params survive
        // filterNotNull.
        assertTrue(app.events.filterNotNull().isEmpty())

        // Clicking the second radio button changes the pick to wallet before the sheet is
        // completed.
        group.getChildAt(1).performClick()
        sheet.requireView().findViewById<android.view.View>(R.id.completeButton).performClick()
        ShadowLooper.idleMainLooper()

        // Exactly one spareCash event, with transfer set to wallet.
        assertEquals(listOf(mapOf("transfer" to "wallet")), app.events.filterNotNull())
        // The raised price 350.0 and the picked type both reach the completeOrder body.
        assertEquals(listOf(350.0 to "wallet"), completed.map { it.price to it.changeType })
        // After completing, the sheet is no longer added to the fragment manager.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun withNoChangeTypesThereIsNothingToSubmitAndTheSheetClosesWithTheScreensOrder() {
        val (sheet, vm) = show(emptyList())
        // With no types there is nothing to pick, so the complete button starts disabled.
        assertFalse(sheet.requireView().findViewById<android.view.View>(R.id.completeButton).isEnabled)

        // The order completes elsewhere: the screen closes, and the sheet with it.
        vm.submitOrderChanges(300.0, "", false)
        // Draining the looper delivers the completion to the sheet before checking that it is
        // gone.
        ShadowLooper.idleMainLooper()
        assertFalse(sheet.isAdded)
    }
}
