/*
 * Drives OrderPriceViewModel through an OrderInfoStore and records each PriceInfo its LiveData
 * emits. The currency symbol comes from a repository seeded with EUR in a fresh CacheStore, read
 * through the reader factory handed to the view model. The tracker accepts every event without
 * keeping it.
 */
package app.calls

import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import app.cache2.CacheStore
import app.currency.CurrencySymbolReader
import app.currency.CurrencySymbolRepository
import app.order.detail.PriceDetailsCache
import app.remote.api.OrderApi
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.PriceInfo
import com.priravik.remote.dto.order.PriceInfo.EndIcon
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OrderPriceViewModelTest {

    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    // The price details are fetched only for an open details panel, which these orders never have.
    private val unusedApi = Proxy.newProxyInstance(
        OrderApi::class.java.classLoader, arrayOf(OrderApi::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as OrderApi

    /**
     * Only the price string varies; every other field of the order keeps its default.
     */
    private fun order(price: String?) = UpdateExResponse.OrderInfo().apply {
        structInfo = UpdateExResponse.LocaleInfo().apply { priceInfo = PriceInfo(priceString = price) }
    }

    @Test
    fun theCurrentOrderShowsTheCurrencyWithoutAPriceAndTheDetailsToggleWithOne() {
        val store = OrderInfoStore()
        val symbols = CurrencySymbolRepository(CacheStore()).apply { set("EUR") }
        val viewModel = OrderPriceViewModel(store, tracker, PriceDetailsCache(unusedApi)) {
            CurrencySymbolReader(symbols)
        }
        val shown = mutableListOf<PriceInfo>()
        // observeForever keeps the LiveData active without a lifecycle, so every emitted price
        // lands in the list.
        viewModel.orderInfoData.observeForever { shown += it.structInfo.priceInfo }

        store.setOrderInfo(order(null))
        // The main looper is drained after each store update so the view model's emission arrives
        // before the assertion.
        ShadowLooper.idleMainLooper()
        // A null price gives no end icon but still carries the EUR symbol.
        assertEquals(EndIcon.None, shown.last().endIcon)
        assertEquals("EUR", shown.last().currencySymbol)

        store.setOrderInfo(order("120"))
        ShadowLooper.idleMainLooper()
        // With a price of 120 the end icon becomes Expand, the details toggle.
        assertEquals(EndIcon.Expand, shown.last().endIcon)
    }
}
