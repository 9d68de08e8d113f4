/*
 * Builds PriceInfoView in a Material-themed context, binds two PriceInfo values and reads the
 * bound text and visibility of its views by their IdIds ids.
 */
package com.priravik.driver.feature.order.view

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import app.orderdetail.IdIds
import com.priravik.remote.dto.order.PriceInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The order's price block shows the price and two payment methods only when there is no prefix. */
@RunWith(RobolectricTestRunner::class)
class PriceInfoViewTest {
    // The screens that hold it run under the app's Material theme.
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light
    )

    /**
     * Typed lookup by id; a wrong id gives null, and the .text that follows throws.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun twoPaymentMethodsShowOnlyWithoutAPricePrefix() {
        // Three methods and no prefix: the first and the last are shown, and the middle "Card" is
        // not.
        val plain = PriceInfoView(context).apply {
            bindPriceInfo(true, PriceInfo(priceString = "350", paymentMethods = listOf("Cash", "Card", "Bonus")))
        }
        assertEquals("350", plain.text(IdIds.priceText).text.toString())
        assertEquals("Cash", plain.text(IdIds.paymentMethod).text.toString())
        assertEquals("Bonus", plain.text(IdIds.paymentMethodSecond).text.toString())
        assertEquals(View.VISIBLE, plain.text(IdIds.paymentMethodSecond).visibility)

        // With a prefix, only the first method is shown and the second view is GONE, even though
        // two methods are given.
        val prefixed = PriceInfoView(context).apply {
            bindPriceInfo(true, PriceInfo(pricePrefix = "from", priceString = "350", paymentMethods = listOf("Cash", "Card")))
        }
        assertEquals("Cash", prefixed.text(IdIds.paymentMethod).text.toString())
        assertEquals(View.GONE, prefixed.text(IdIds.paymentMethodSecond).visibility)
    }
}
