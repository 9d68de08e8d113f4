/*
 * Rows come from the first delegate. submitList replaces the whole list and redraws every row.
 */
package uikit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import driver.R

/**
 * A list of rows bound by the delegate added first. Each row's view carries its item as its tag,
 * which the item click reads. An empty list shows one empty row, whose click goes to the empty
 * click listener.
 */
class SimpleListAdapter : RecyclerView.Adapter<SimpleListAdapter.Holder>() {

    private val delegates = mutableListOf<ItemDelegate<*>>()
    private var onItemClick: ((View) -> Unit)? = null
    private var onEmptyClick: (() -> Unit)? = null

    var items: List<Any> = emptyList()
        private set

    fun addDelegate(delegate: ItemDelegate<*>) {
        delegates += delegate
    }

    fun setOnItemClick(listener: (View) -> Unit) {
        onItemClick = listener
    }

    fun setOnEmptyClick(listener: () -> Unit) {
        onEmptyClick = listener
    }

    fun submitList(list: List<Any>) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * An empty list still counts one row, so position 0 gets TYPE_EMPTY. With three items the
     * count is 3 and each row is TYPE_ITEM.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size

    override fun getItemViewType(position: Int): Int = if (items.isEmpty()) TYPE_EMPTY else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        if (viewType == TYPE_EMPTY) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_empty, parent, false)
            view.setOnClickListener { onEmptyClick?.invoke() }
            return Holder(view, null)
        }
        // addDelegate must come first: with no delegate, first() throws NoSuchElementException
        // once a non-empty list is shown.
        val binding = delegates.first().create(parent)
        // The listener is read at click time, so setOnItemClick may be called after the rows
        // exist.
        binding.root.setOnClickListener { view -> onItemClick?.invoke(view) }
        return Holder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The empty row has no binding and nothing to bind.
        val binding = holder.binding ?: return
        val item = items[position]
        // Setting the tag on each bind keeps a recycled view pointing at its current item.
        binding.root.tag = item
        binding.bindItem(item)
    }

    class Holder(view: View, val binding: ItemBinding?) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_EMPTY = 1
    }
}
