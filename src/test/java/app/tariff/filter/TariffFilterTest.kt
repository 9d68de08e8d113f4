/*
 * Checks that TariffSelector.updateSelected sets the flag only on the tariff whose id matches, and
 * that UnselectedTariffFilter keeps unselected tariffs in their input order.
 */
package app.tariff.filter

import app.obdaria.ObdaRia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class TariffFilterTest {

    private val economy = ObdaRia("1", "Economy", isSelected = false)
    private val comfort = ObdaRia("2", "Comfort", isSelected = true)

    @Test
    fun selectingATariffChangesOnlyTheEntryWithItsId() {
        // The entry passed in has the same id as economy but a new title, and the result keeps the
        // title "Economy", changing only isSelected.
        val updated = TariffSelector().updateSelected(
            listOf(economy, comfort), economy.copy(title = "renamed"), true
        )
        assertEquals(listOf(economy.copy(isSelected = true), comfort), updated)
        // Entries that are left alone come back as the same instances.
        assertSame(comfort, updated[1])
    }

    @Test
    fun theUnselectedFilterKeepsOnlyUnselectedTariffsInOrder() {
        val third = ObdaRia("3", "Business", isSelected = false)
        // comfort is selected, so it drops out, and economy and Business stay in input order.
        assertEquals(
            listOf(economy, third),
            UnselectedTariffFilter().filterUnselected(listOf(economy, comfort, third))
        )
    }
}
