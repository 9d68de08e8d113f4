/*
 * Shows a list of strings as a RecyclerView item. The init block builds one list adapter with a
 * single String view type. Each bound row gets its fonts applied, its text set and a click
 * listener. createView attaches that adapter to a newly inflated RecyclerView and can add
 * dividers. On a click, the row's adapter position is stored in the view's tag before the view
 * goes to onItemClick.
 */
package adapter.item

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.TypefaceHelper
import app.orderdetail.XmlIds
import app.ui.widgets.inflateView
import databinding.ItemTextBinding
import divider.DividerDecorations
import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.ItemViewHolder
import adapter.ViewTypeBuilder

class ListItemAdapter(
        items: Array<String>,
        private val showDivider: Boolean,
        private val onItemClick: (View) -> Unit
) : ItemAdapter {

    private val adapter: BuiltListAdapter<String>

    init {
        adapter = AdapterBuilder(items.asList()).apply {
            addViewType(ViewTypeBuilder<String>().apply {
                setItemClass(String::class.java)
                setLayoutRes(XmlIds.listItemText)
                onUpdateContent { item: String -> val content: ItemViewHolder = this
                    TypefaceHelper.applyFontsToViews(false, content.itemView)
                    val binding = ItemTextBinding.bind(content.itemView)
                    binding.text.text = item
                    content.itemView.setOnClickListener { v -> onItemClicked(content, v) }
                }
            })
        }.build()
    }


    override fun createView(parent: ViewGroup): View {
        val v = parent.inflateView(XmlIds.itemListView)
        val rv = v as RecyclerView

        rv.adapter = adapter
        rv.setHasFixedSize(true)

        if (showDivider) {
            // The predicate is false only at position 0, so the first row is the one case it
            // excludes.
            rv.addItemDecoration(DividerDecorations.create(parent.context) { _: String, position: Int -> position > 0 })
        }

        return v
    }

    private fun onItemClicked(content: ItemViewHolder, v: View) {
        // onItemClick receives only the view, so the tag is how the callback can tell which row
        // was clicked.
        content.itemView.tag = content.adapterPosition
        this.onItemClick.invoke(content.itemView)
    }
}
