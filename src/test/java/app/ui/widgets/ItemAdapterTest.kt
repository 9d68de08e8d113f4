/*
 * Checks that ItemAdapter takes each row's view type from its ItemTypeResolver and binds the item
 * at the given position into the holder. It also checks that clicks reach onItemClick only while
 * the adapter is enabled. Resolver gives type 1 to strings and 2 to everything else, and builds a
 * TextHolder that records what it was bound to.
 */
package app.ui.widgets

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ItemAdapterTest {

    private class TextHolder(view: View) : BaseViewHolder(view) {
        var bound: Any? = null
        override fun bind2(item: Any?) {
            bound = item
        }
    }

    private object Resolver : ItemTypeResolver {
        /**
         * "a" gets type 1 and 7 gets type 2.
         */
        override fun getItemViewType(item: Any): Int = if (item is String) 1 else 2
        override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            TextHolder(View(parent.context))
    }

    @Test
    fun rowsTakeTheResolversTypeAndClicksOnDisabledRowsAreDropped() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val clicks = mutableListOf<View>()
        val adapter = ItemAdapter().apply {
            factory = Resolver
            onItemClick = { clicks += it }
            setItems(listOf("a", 7))
        }

        assertEquals(listOf(1, 2), (0 until adapter.itemCount).map(adapter::getItemViewType))

        val holder = adapter.onCreateViewHolder(parent, 1)
        // Binding position 1 hands the holder the second item, 7.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(7, (holder as TextHolder).bound)

        // A click while the adapter is enabled is recorded. After isEnabled is cleared and the
        // holder is bound again, the second click adds nothing, so one view remains.
        holder.selectionCallback!!.invoke(holder.itemView)
        adapter.isEnabled = false
        adapter.onBindViewHolder(holder, 0)
        holder.selectionCallback!!.invoke(holder.itemView)
        assertEquals(listOf(holder.itemView), clicks)
    }
}
