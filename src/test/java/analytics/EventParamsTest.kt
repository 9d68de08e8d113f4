/*
 * Pins down how EventParams.parse splits comma-separated key:value pairs, and that a null value is
 * left out.
 */
package analytics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class EventParamsTest {

    @Test
    fun parseKeepsTheFirstTwoPiecesOfEachPairAndTheLastValueOfARepeatedKey() {
        // In a:b:x the x is dropped; c appears twice and keeps e.
        assertEquals(mapOf("a" to "b", "c" to "e"), EventParams.parse("a:b:x,c:d,c:e"))
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun parseRejectsAPairWithoutColon() {
        EventParams.parse("a")
    }

    @Test
    fun nullValuesAreNotStored() {
        assertFalse(EventParams.create("user", null).containsKey("user"))
    }
}
