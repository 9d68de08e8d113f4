/*
 * Hosts CurrentOrderFragment in a Robolectric FragmentActivity and checks that its order details
 * appear only after the app component's status repository and order info store are fed, each value
 * parsed from JSON with Gson. HostApp supplies that component and injects every fragment
 * registered in ScreenRegistry, so the tab reads from the same component the test writes into.
 * After both values are set, the main looper is advanced half a second. The test then checks the
 * shown title, the number of addresses and the hidden status panel.
 */
package com.priravik.driver.feature.order

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import app.di11.HostListener
import app.di11.IgnoreController
import app.di11.ScreenRegistry
import com.priravik.driver.DriverAppComponent
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.remote.dto.UpdateExResponse
import databinding.CurrentOrderFragmentBinding
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The current order tab as the main screen hosts it: the screen registry injects it from the app
 * component (DriverAppComponent), and it shows the app's current order (the status panel's way is
 * MainActivityTest's).
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = CurrentOrderFragmentTest.HostApp::class)
class CurrentOrderFragmentTest {

    class HostApp : Application(), IgnoreController, HostListener {
        /**
         * The component is lazy, so there is one per application instance. The test reads this
         * same instance, so whatever it stores is what the injected fragment sees.
         */
        internal val app by lazy { DriverAppComponent.factory().create(this) as DriverAppComponent }
        override fun component(): Any = app
        override fun onActivity(activity: Activity) = Unit
        override fun onFragment(fragment: Fragment) {
            // A fragment with no registered screen gets no injection. For a registered one, the
            // created object is cast to FragmentInjector, and that cast throws ClassCastException
            // if the object is anything else.
            ScreenRegistry.fragmentScreens[fragment.javaClass]?.let { (it.create(fragment) as FragmentInjector).inject(fragment) }
        }
    }

    @Test
    fun theTabShowsTheCurrentOrderAndItsActions() {
        val component = (RuntimeEnvironment.getApplication() as HostApp).app
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val tab = CurrentOrderFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val binding = CurrentOrderFragmentBinding.bind(tab.requireView())
        // Before any status or order is set, the details block is not shown.
        assertFalse(binding.orderDetails.root.isShown)

        component.driverStatusRepository().updateStatus(
            Gson().fromJson("""{"Status":"MISSION_START","Behaviour":"default"}""", UpdateExResponse.Status::class.java)
        )
        component.getOrderInfoStore().setOrderInfo(Gson().fromJson(
            """{"OrderId":5,"OrderAccept":1,"DateStartString":"12:30","StructInfo":{"LengthOutInfo":"12 km","PriceInfo":{"PriceString":"300 R"},
                "Addresses":[{"MainAddress":"Lenina 1"},{"MainAddress":"Station"}]}}""",
            UpdateExResponse.OrderInfo::class.java
        ))
        // idleFor runs the main-looper tasks due within the next 500 ms, which covers UI updates
        // that are posted or delayed after the two stores change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertTrue(binding.orderDetails.root.isShown)
        assertEquals("12 km", binding.orderDetails.titleText.text.toString())
        // The two entries under Addresses in the JSON give two list items.
        assertEquals(2, binding.orderDetails.addressesList.adapter!!.itemCount)
        // The base has not turned the new status panel on: the tab shows none.
        assertFalse(binding.statusPanel.root.isShown)
    }
}
