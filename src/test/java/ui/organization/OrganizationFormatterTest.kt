/*
 * Calls Organization's balance formatter with a Robolectric context to check thousands grouping,
 * decimals and a null balance.
 */
package ui.organization

import com.priravik.remote.dto.Organization
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The organization's balance is shown grouped by thousands, with the currency after it. */
@RunWith(RobolectricTestRunner::class)
class OrganizationFormatterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun balanceIsGroupedAndFollowedByTheCurrency() {
        // The decimals stay as given with a point, so 1234567.50 becomes "1 234 567.50".
        assertEquals("1 234 567.50 ₽", Organization(balance = "1234567.50").formatBalance(context, "₽"))
    }

    @Test
    fun missingBalanceShowsZero() {
        // A null balance shows as 0, with no decimals.
        assertEquals("0 ₽", Organization(balance = null).formatBalance(context, "₽"))
    }
}
