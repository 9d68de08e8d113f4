/*
 * Drives PickNavigatorViewModel for order 9. Most collaborators are proxies that answer null to
 * every call. An OrderInfoApi returns three addresses: one with a point, one without coordinates
 * and one with a blank name. Each viewModel call writes the navigator list to preferences before
 * building, then idles the main looper so the addresses load. The tests check that only the first
 * address is offered and that a lone navigator gets it. They also check that a known default wins
 * among several, and that an unknown default is cleared while the point goes back and close fires.
 */
package com.quararo.navigator

import air.DriverStateRepository
import air.OrderInfoStore
import air.OrderRepository
import analytics.EventParams
import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import api.remote.DriverStateApi
import app.AppPreferences
import app.push.IntercityOrderInteractor
import app.push.NavigatorLookup
import app.remote.api.OrderInfoApi
import app.storage.PreferencesManager
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.Address
import com.priravik.remote.dto.order.GeoInformationBlock
import com.priravik.remote.dto.order.OrderFullInfo
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Sending one of the order's addresses to a navigator: the only one, else the default, else the point goes back. */
@RunWith(RobolectricTestRunner::class)
class PickNavigatorViewModelTest {
    private val preferences = PreferencesManager(RuntimeEnvironment.getApplication())
    private val events = mutableListOf<String>()

    /**
     * Builds a dynamic proxy whose every method returns null, for collaborators the tested paths
     * never need a value from.
     */
    private inline fun <reified T> answering(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Unlike a proxy, this works for a concrete class: it allocates T without running any
     * constructor, so every field holds its JVM default.
     */
    private inline fun <reified T> unused(): T {
        val field = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        return (field.get(null) as sun.misc.Unsafe).allocateInstance(T::class.java) as T
    }

    private fun viewModel(navigators: String): PickNavigatorViewModel {
        // Written before the view model is built so that NavigatorLookup reads this list.
        preferences.putString("navigators", navigators)
        val info = object : OrderInfoApi {
            override suspend fun getOrderInfo(id: Long, fromOffer: String) = OrderFullInfo(
                orderId = id,
                geoInformationBlock = GeoInformationBlock(
                    addresses = listOf(
                        Address(mainAddress = "Main st. 1", latitude = 55.7, longitude = 37.6),
                        Address(mainAddress = "No point"),
                        Address(mainAddress = " ", latitude = 1.0, longitude = 2.0),
                    )
                )
            )
            // Only getOrderInfo is reached by these tests.
            override suspend fun getOrderGroupOrders(code: String, options: Map<String, String>) = error("not used")
        }
        // The fifth argument is the only collaborator with real behaviour; the rest answer null.
        val repository = OrderRepository(answering(), answering(), answering(), answering(), info, answering(), answering(), answering())
        val viewModel = PickNavigatorViewModel(
            SavedStateHandle(mapOf("orderId" to 9L)),
            IntercityOrderInteractor(answering(), answering(), repository, unused(), answering()),
            NavigatorLookup(DriverStateRepository(answering<DriverStateApi>(), preferences)),
            preferences,
            object : EventTracker {
                override fun logEventWithParams(name: String, params: EventParams?) = events.add(name)
            },
            OrderInfoStore().apply { setOrderInfo(UpdateExResponse.OrderInfo()) }
        )
        // Lets the order-info load posted to the main looper finish, so addresses holds a value on
        // return.
        ShadowLooper.idleMainLooper()
        return viewModel
    }

    @After
    fun forgetTheDefault() {
        AppPreferences.defaultNavigator = null
    }

    @Test
    fun onlyAddressesWithAPointAreOfferedAndTheOnlyNavigatorGetsThePickedOne() {
        val viewModel = viewModel("""[{"code":"g","name":"Maps","packageName":"org.maps"}]""")
        val addresses = viewModel.addresses.value!!
        // "No point" lacks coordinates and the third address has a blank name despite its point,
        // so only Main st. 1 survives.
        assertEquals(listOf("Main st. 1"), addresses.map { it.mainAddress })

        viewModel.selectAddress(addresses[0])
        ShadowLooper.idleMainLooper()

        val (navigator, location) = viewModel.navigatorEvent.value!!
        assertEquals("org.maps", navigator.packageName)
        assertEquals(55.7, location!!.latitude, 1e-6)
        // Exactly one event is logged per pick, named cAddressNavigator.
        assertEquals(listOf("cAddressNavigator"), events)
    }

    @Test
    fun amongSeveralTheDefaultWinsAndWithoutOneThePointGoesBackAndTheScreenCloses() {
        val two = """[{"code":"g","name":"Maps","packageName":"org.maps"},{"code":"w","name":"Way","packageName":"org.way"}]"""
        // Set before building, so the view model treats org.way as the default among the two
        // listed.
        AppPreferences.defaultNavigator = "org.way"
        val withDefault = viewModel(two)
        withDefault.selectAddress(withDefault.addresses.value!![0])
        ShadowLooper.idleMainLooper()
        assertEquals("org.way", withDefault.navigatorEvent.value!!.first.packageName)

        // org.gone matches neither listed package, so no usable default exists.
        AppPreferences.defaultNavigator = "org.gone"
        val noDefault = viewModel(two)
        noDefault.selectAddress(noDefault.addresses.value!![0])
        ShadowLooper.idleMainLooper()
        // With no navigator to pick, no event is emitted. Main st. 1's point goes out through
        // location (longitude 37.6), close fires, and the stale default is replaced by an empty
        // string in both AppPreferences and preferences.
        assertNull(noDefault.navigatorEvent.value)
        assertEquals(37.6, noDefault.location.value!!.longitude, 1e-6)
        assertEquals(Unit, noDefault.close.value)
        assertEquals("", AppPreferences.defaultNavigator)
        assertEquals("", preferences.getString("default_navigator"))
    }
}
