/*
 * Tests ScreenNavigator through HostApp, a Robolectric application that implements HostListener
 * and IgnoreController. HostApp hands out a proxied ControlsComponent. The component's
 * AddressActionListener and CancelOrderFeature record each call as a string in opened. The test
 * then compares that list, in order, after asking for a chat, a cancel screen and Wallet.
 */
package app.navigation12

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di11.HostListener
import app.di11.IgnoreController
import app.driver.model.OrderTab
import cancelorder.CancelOrderFeature
import com.priravik.driver.ui.controls.ControlsComponent
import com.quararo.chat_list.AddressActionListener
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The screens the order status panel asks for open through the app component: the order's chat by
 * its key, the cancel screen for the order with its tab; a screen with no way to open does nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenNavigatorTest.HostApp::class)
class ScreenNavigatorTest {

    class HostApp : Application(), HostListener, IgnoreController {
        val opened = mutableListOf<String>()

        /**
         * Records onAddressAction as "panic" and onAddressCopy as "chat". Only the chat form is
         * expected, so opening a chat goes through onAddressCopy.
         */
        private val chats = object : AddressActionListener {
            override fun onAddressAction(context: Context, address: String) { opened += "panic $address" }
            override fun onAddressCopy(context: Context, address: String) { opened += "chat $address" }
        }

        /**
         * Answers only openCancelOrder, and the check fails for any other method. It records the
         * second, third and fourth arguments.
         */
        private val cancel = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CancelOrderFeature::class.java)) { _, m, args ->
            check(m.name == "openCancelOrder") { m.name }
            opened += "cancel ${args[1]} ${args[2]} ${args[3]}"
            null
        } as CancelOrderFeature

        /**
         * Any other component method raises an error, so navigation can reach only these two
         * features.
         */
        private val component = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ControlsComponent::class.java)) { _, m, _ ->
            when (m.name) {
                "getAddressActionListener" -> chats
                "getCancelOrderFeature" -> cancel
                else -> error(m.name)
            }
        }

        override fun component(): Any = component
        override fun onActivity(activity: Activity) = Unit
        override fun onFragment(fragment: Fragment) = Unit
    }

    @Test
    fun opensTheScreensThePanelAsksFor() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val app = activity.application as HostApp

        ScreenNavigator.navigate(activity, Screen.Chat("-42"))
        // Uses the activity.navigate extension as well as ScreenNavigator.navigate; both record
        // into the same list.
        activity.navigate(Screen.CancelOrderTypeList(42, OrderTab.values().first(), "zone 3"))
        activity.navigate(Screen.Wallet)

        // Wallet records nothing. The cancel entry for CancelOrderTypeList(42, first tab, "zone
        // 3") reads "42 null" plus the tab, so "zone 3" is not among arguments two to four.
        assertEquals(listOf("chat -42", "cancel 42 null ${OrderTab.values().first()}"), app.opened)
    }
}
