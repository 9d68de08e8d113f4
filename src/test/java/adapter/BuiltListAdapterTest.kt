/*
 * Builds a list adapter from an item-diff callback and one view type per item class, then checks
 * that positions map to view types and that binding runs the matching content block. Header and
 * Entry implement the sealed Row, whose key is all the diff callback compares. The second test
 * builds the callback alone and calls its checks directly, with no adapter.
 */
package adapter

import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Lists are built from view types chosen by the item's class and bound through the holder. */
@RunWith(RobolectricTestRunner::class)
class BuiltListAdapterTest {
    private sealed interface Row { val key: String }
    private data class Header(override val key: String) : Row
    private data class Entry(override val key: String, val text: String) : Row

    private val context = RuntimeEnvironment.getApplication()
    private val parent = FrameLayout(context)

    /**
     * Ignores the inflater and parent it is given and wraps a bare TextView, so each bind can be
     * read back from the holder's text.
     */
    private fun textType() = { _: android.view.LayoutInflater, _: android.view.ViewGroup -> ItemViewHolder(TextView(context)) }

    private fun adapter(items: List<Row>): BuiltListAdapter<Row> = AdapterBuilder(items).apply {
        setItemCallback(DiffBuilder<Row>().apply { areItemsTheSame { old, new -> old.key == new.key } }.build())
        addViewType(ViewTypeBuilder<Header>().apply {
            setItemClass<Header>()
            setInflater(textType())
            onUpdateContent { header -> (itemView as TextView).text = "# ${header.key}" }
        })
        // Entry is declared with itemClass and content, while Header uses setItemClass and
        // onUpdateContent, so both spellings get exercised.
        addViewType(ViewTypeBuilder<Entry>().apply {
            itemClass(Entry::class.java)
            setInflater(textType())
            content { entry -> (itemView as TextView).text = entry.text }
        })
    }.build()

    @Test
    fun eachItemGetsTheViewTypeOfItsClassAndIsBoundByIt() {
        val adapter = adapter(listOf(Header("a"), Entry("b", "Pickup at 9")))
        // Runs any work queued on the main looper before the adapter is queried.
        ShadowLooper.idleMainLooper()

        // View type numbers follow the order of addViewType: Header was added first and gets 0,
        // Entry gets 1.
        assertEquals(0, adapter.getItemViewType(0))
        assertEquals(1, adapter.getItemViewType(1))
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Pickup at 9", (holder.itemView as TextView).text.toString())
    }

    @Test
    fun itemsWithTheSameKeyAreMatchedWhenAListIsSubmitted() {
        val callback = DiffBuilder<Row>().apply { setAreItemsTheSame { old, new -> old.key == new.key } }.build()
        val old = Entry("b", "Pickup at 9")
        assertEquals(true, callback.areItemsTheSame(old, Entry("b", "Pickup at 10")))
        // Only areItemsTheSame is set, yet the same key with a different text still counts as
        // changed content.
        assertEquals(false, callback.areContentsTheSame(old, Entry("b", "Pickup at 10")))
        assertEquals(false, callback.areItemsTheSame(old, Entry("c", "Pickup at 9")))
    }
}
