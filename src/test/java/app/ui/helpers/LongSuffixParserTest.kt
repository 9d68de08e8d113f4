package app.ui.helpers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Order ids in pushes end in "_<number>": the number is the internal order id. */
class LongSuffixParserTest {

    @Test
    fun theNumberAfterTheLastUnderscoreIsTheId() {
        assertEquals(42L, "offer_ride_42".parseTrailingLong())
        assertEquals(7L, parseTrailingLong("7"))
    }

    @Test
    fun idsWithoutANumberOrOutOfRangeGiveNull() {
        assertNull((null as String?).parseTrailingLong())
        assertNull("ride_".parseTrailingLong())
        assertNull("ride_42x".parseTrailingLong())
        assertNull("ride_99999999999999999999".parseTrailingLong())
    }
}
