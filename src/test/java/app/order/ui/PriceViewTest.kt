/*
 * Inflates the divided_text and progress_panel layouts under a Material light theme, binds a
 * PriceState with bindCompactPriceState or bindPriceState, and reads the views back. The checks
 * cover where the price text, prefix and payment methods land, which views are hidden, and whether
 * a tap on the overlay reaches the callback. price() varies only the prefix and the method list.
 */
package app.order.ui

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.binding2.DividedTextBinding
import app.binding2.ProgressPanelBinding
import app.delivery.Price
import com.priravik.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An order card's price block: the price, its prefix, the payment methods and the details. */
@RunWith(RobolectricTestRunner::class)
class PriceViewTest {
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light,
    )

    /**
     * The value 10.0 and the text "10 $" are fixed, and the subtitle shows the text.
     */
    private fun price(prefix: String?, methods: List<String>) =
        Price(10.0, null, null, null, prefix, "10 $", null, methods, "$")

    /**
     * attachToRoot is false, so the inflated view is returned unattached and handed to its
     * binding.
     */
    private fun compact() = DividedTextBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.divided_text, FrameLayout(context), false),
    )

    @Test
    fun aPrefixedPriceShowsOnlyTheFirstPaymentMethod() {
        val binding = compact()
        // Details are Loading here, and the compact binding's assertions don't look at them.
        binding.bindCompactPriceState(PriceState(price("from", listOf("Cash", "Card")), null, PriceState.DetailsState.Loading)) {}

        assertEquals("10 $", binding.subtitle.text.toString())
        assertEquals("from", binding.value.text.toString())
        // With a prefix, only methods[0] is shown and "Card" appears nowhere.
        assertEquals("Cash", binding.title.text.toString())
        assertFalse(binding.caption.isVisible)
        assertFalse(binding.divider.isVisible)
    }

    @Test
    fun withoutPrefixTheFirstAndLastMethodsShowAroundTheDivider() {
        val binding = compact()
        binding.bindCompactPriceState(PriceState(price(null, listOf("Cash", "Bonus", "Card")), null, PriceState.DetailsState.Loading)) {}

        assertFalse(binding.value.isVisible)
        assertEquals("Cash", binding.title.text.toString())
        // With three methods, the first goes to title and the last to caption. The middle "Bonus"
        // is not shown.
        assertEquals("Card", binding.caption.text.toString())
        assertTrue(binding.caption.isVisible)
        assertTrue(binding.divider.isVisible)
    }

    @Test
    fun expandedDetailsShowTheirTextAndATapOnThePanelIsReported() {
        val binding = ProgressPanelBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.progress_panel, FrameLayout(context), false),
        )
        var taps = 0
        // The Expanded text goes to captionText while the progress indicator and title are hidden.
        // The method list is empty here.
        binding.bindPriceState(PriceState(price(null, emptyList()), null, PriceState.DetailsState.Expanded("Base 8 $, waiting 2 $")), { taps++ })

        assertTrue(binding.captionText.isVisible)
        assertEquals("Base 8 $, waiting 2 $", binding.captionText.text.toString())
        assertFalse(binding.progressIndicator.isVisible)
        assertFalse(binding.titleText.isVisible)
        binding.overlay.performClick()
        assertEquals(1, taps)
    }
}
