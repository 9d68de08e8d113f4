/*
 * Drives a RecyclerView from an untyped list. A HolderFactory creates each holder, and the adapter
 * then wires the holder's callbacks to its click, long-click and action listeners. Binding passes
 * the item together with the current enabled flag. setItems diffs the old and new lists through
 * DiffUtil when a DiffCalculator is set, and otherwise replaces the list and refreshes every row.
 * factory must be assigned before the first holder is requested; if it also implements
 * ItemTypeResolver, it decides the view types.
 */
package app.ui.widgets

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope as HolderScope
import kotlin.properties.Delegates

open class ItemAdapter(): RecyclerView.Adapter<BaseViewHolder>() {
    private var recyclerView: RecyclerView? = null
    private var items: List<*>? = null
    /**
     * Reading this before it is assigned throws, so set it before the adapter is attached and
     * asked for holders.
     */
    lateinit var factory: HolderFactory

    // provide callback for item selection
    var onItemClick: ((View) -> Unit)? = null
    var onAction: (() -> Unit)? = null
    var onItemLongClick: ((View)->Unit)? = null
    interface DiffCalculator {
        fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean
        fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean
    }

    var diffCalculator: DiffCalculator? = null
    private var decoration: HolderScope? = null
    /**
     * Every assignment, even of the same value, rebinds all rows so each holder receives the new
     * flag.
     */
    var isEnabled: Boolean by Delegates.observable(true) { _, _, _ ->
        notifyDataSetChanged()
    }

    init {
        items = mutableListOf<Any>()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    fun getItems() = items

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A null item or a null list throws here because of the non-null assertion.
        holder.bind2(items?.get(position)!!)
        holder.enabled = isEnabled
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val holder = factory.create(parent, viewType) as BaseViewHolder
        // onItemClick is read at click time, and clicks reach it only while this holder is
        // enabled, which onBindViewHolder copies from isEnabled.
        holder.selectionCallback = {
            val view = this as View
            onItemClick?.let {
                if (holder.enabled) {
                    it(view)
                }
            }
        }
        holder.recycleCallback = {
            onAction?.invoke()
        }

        // onItemLongClick is captured when the holder is created, so setting it later only affects
        // holders created afterwards; if it is null then, no handler is installed.
        holder.visibilityCallback = onItemLongClick?.let { f -> fun Any?.() { f(this as View) } }
        // Only the scope set before creation reaches the holder; calling setDecoration later does
        // not update existing holders.
        holder.setSubscription(decoration)
        return holder
    }

    fun setDecoration(decoration: HolderScope?) {
        this.decoration = decoration
    }

    fun setItems(newItems: List<Any?>?) {
        var cb: DiffUtil.DiffResult? = null
        diffCalculator?.let {
            // The diff compares the old list with the new one before items is swapped. For
            // example, if areItemsTheSame matches only A, going from [A, B] to [A, C] removes B
            // and inserts C at position 1.
            cb = DiffUtil.calculateDiff(DiffCallback(items, newItems, it))
            items = newItems
            cb!!.dispatchUpdatesTo(this)
        }
        // cb stays null only when no calculator is set; then the list is swapped and all rows
        // rebind.
        if(cb == null) {
            items = newItems
            notifyDataSetChanged()
        }
    }
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Without a resolver, every position gets the default view type.
        val resolver = this.factory as? ItemTypeResolver
        return resolver?.let {
            it.getItemViewType(items!![position]!!)
        } ?: super.getItemViewType(position)
    }

    /**
     * Looks up items by position for DiffUtil; a null list counts as empty.
     */
    class DiffCallback(private val oldList:List<Any?>?,private val newList:List<Any?>?, private val calculator: DiffCalculator) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = calculator.areItemsTheSame(oldList?.get(oldItemPosition), newList?.get(newItemPosition))
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = calculator.areContentsTheSame(oldList?.get(oldItemPosition), newList?.get(newItemPosition))
        override fun getNewListSize() = newList?.size ?: 0
        override fun getOldListSize() = oldList?.size ?: 0
    }

}
