/*
 * Checks safeText2, which turns null into an empty string and swaps one letter, and
 * toSpecialSpannable, which bolds each part bracketed by U+2063 marks.
 */
package app.ui.helpers

import android.graphics.Typeface
import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Notification texts are made safe for the app font and get their marked parts in bold. */
@RunWith(RobolectricTestRunner::class)
class TextFormatsTest {

    @Test
    fun safeTextTurnsNullIntoEmptyAndReplacesTheUnsupportedLetter() {
        assertEquals("", (null as String?).safeText2())
        // One letter of the input is replaced, and the rest is left as it is.
        assertEquals("Рейс", "Ҏейс".safeText2())
    }

    @Test
    fun onlyTheMarkedPartsAreBold() {
        // Two parts are bracketed by U+2063 marks, so two bold spans are expected.
        val text = "Price \u2063500\u2063 and \u2063cash\u2063"
        val spannable = text.toSpecialSpannable()
        val spans = spannable.getSpans(0, spannable.length, StyleSpan::class.java)
        assertEquals(2, spans.size)
        assertEquals(Typeface.BOLD, spans[0].style)
        // The first span covers its marks as well as the text between them.
        assertEquals("\u2063500\u2063", spannable.subSequence(spannable.getSpanStart(spans[0]), spannable.getSpanEnd(spans[0])).toString())
    }
}
