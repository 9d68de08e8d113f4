/*
 * Builds one row of the organization adapter under Robolectric for a single organization. It
 * checks both the normal view and the drop-down view, which must show the same name, the balance
 * grouped with the currency after it, and a hidden account-number field.
 */
package ui.organization

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.orderdetail.IdIds
import com.priravik.remote.dto.Organization
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The top-up screen's organization picker shows each organization's name and balance. */
@RunWith(RobolectricTestRunner::class)
class OrganizationAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aRowShowsTheNameAndBalanceAndHidesAMissingAccount() {
        val adapter = OrganizationAdapter(context, "₽").apply {
            add(Organization(id = 7, name = "Taxi Park", balance = "1500"))
        }
        val parent = FrameLayout(context)

        // Both methods get no recycled view, so each one builds a fresh row.
        for (row in listOf(adapter.getView(0, null, parent), adapter.getDropDownView(0, null, parent))) {
            assertEquals("Taxi Park", row.findViewById<TextView>(IdIds.nameText).text.toString())
            // The balance 1500 is grouped as "1 500", and the currency given to the adapter
            // follows it.
            assertEquals("1 500 ₽", row.findViewById<TextView>(IdIds.balanceText).text.toString())
            // This organization has no account number, so the field must be GONE, not just empty.
            assertEquals(View.GONE, row.findViewById<TextView>(IdIds.accountNumberText).visibility)
        }
    }
}
