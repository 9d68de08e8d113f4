/*
 * Builds the adapter from createAddressDelegate, feeds it AddressState rows and reads each bound
 * row back through DividedListItemBinding. bindRows submits the list and waits for the item count
 * to catch up. It then creates and binds one holder per position by hand, so no RecyclerView is
 * needed. The tests check texts and divider visibility, and that a row's click reports its
 * Address.
 */
package app.order.ui

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import app.binding2.DividedListItemBinding
import app.delivery.Address
import app.model.Position
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The order's route shows each address as a row, joined by a line from the first stop to the last. */
@RunWith(RobolectricTestRunner::class)
class AddressItemDelegatesTest {
    /**
     * Rows are created against a FrameLayout with this context, so Material theme attributes in
     * the row layout can resolve.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_DayNight
    )

    private fun address(index: Int, main: String, sub: String?, rem: String?) =
        Address(index, main, sub, rem, Position(55.75, 37.62), false)

    private fun bindRows(rows: List<AddressState>, clicks: MutableList<Address>): List<DividedListItemBinding> {
        val adapter = createAddressDelegate { clicks += it }
        adapter.submitList(rows)
        // The diff runs on a background thread and lands on the main looper.
        val deadline = System.currentTimeMillis() + 5000
        // Polls in 10 ms steps for up to 5 s, so a diff that never lands ends the wait instead of
        // hanging the test.
        while (adapter.itemCount < rows.size && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        // Each holder is made with the view type the adapter reports for that position.
        return rows.indices.map { position ->
            val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            DividedListItemBinding.bind(holder.itemView)
        }
    }

    @Test
    fun theOrderAddressesAreShownFromTheFirstStopToTheLast() {
        val pickup = address(0, "Lenina 1", "Entrance 2", null)
        val drop = address(1, "Mira 5", null, "Call on arrival")
        val clicks = mutableListOf<Address>()
        val (first, last) = bindRows(
            listOf(
                AddressState(pickup, AddressState.AddressType.First(itIsOne = false)),
                AddressState(drop, AddressState.AddressType.Last),
            ),
            clicks,
        )

        assertEquals("Lenina 1", first.title.text.toString())
        assertEquals("Entrance 2", first.subtitle.text.toString())
        assertEquals(View.GONE, first.value.visibility)
        // The state is INVISIBLE, not GONE, so the first row hides the line above it but keeps
        // that line's space.
        assertEquals(View.INVISIBLE, first.topDivider.visibility)
        assertEquals(View.VISIBLE, first.bottomDivider.visibility)

        assertEquals("Mira 5", last.title.text.toString())
        assertEquals(View.GONE, last.subtitle.visibility)
        assertEquals("Call on arrival", last.value.text.toString())
        assertEquals(View.VISIBLE, last.topDivider.visibility)
        assertEquals(View.GONE, last.bottomDivider.visibility)

        // The click on detailLayout must report the row's Address, not its AddressState.
        last.detailLayout.performClick()
        assertEquals(listOf(drop), clicks)
    }

    @Test
    fun aSingleStopDrawsNoLineBelowIt() {
        val only = bindRows(
            listOf(AddressState(address(0, "Lenina 1", null, null), AddressState.AddressType.First(itIsOne = true))),
            mutableListOf(),
        ).single()

        // With itIsOne = true, the lone First row hides its bottom divider. First(itIsOne = false)
        // in the other test shows it.
        assertEquals(View.GONE, only.bottomDivider.visibility)
        assertEquals(View.GONE, only.subtitle.visibility)
    }
}
