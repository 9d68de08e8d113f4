package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class BuiltListAdapter<T : Any>(private val builder: AdapterBuilder<T>) :
    ListAdapter<T, ItemViewHolder>(builder.itemCallback) {
    init {
        // The first list is applied at once because the adapter starts with no list, and
        // builder.submitListCallback already runs here.
        submitList(builder.items)
    }

    /** Submits a new list; onCommitted runs once it is shown (the diff applied). */
    fun updateItems(items: List<T>, onCommitted: () -> Unit = {}) {
        submitList(items) { onCommitted() }
    }

    /**
     * Moves one row at once, as a drag does. The list shown is the caller's own (its view model
     * reorders that list in place with the same positions right after), so only the move is told.
     */
    fun moveItem(from: Int, to: Int) = notifyItemMoved(from, to)

    override fun onCurrentListChanged(previousList: MutableList<T>, currentList: MutableList<T>) {
        super.onCurrentListChanged(previousList, currentList)
        builder.submitListCallback(previousList, currentList)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.update(holder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Throws when no builder is registered under viewType, for example when no view type was
        // ever added.
        return builder.viewTypes[viewType]?.createHolder(parent) ?: throw IllegalStateException()
    }

    override fun onFailedToRecycleView(holder: ItemViewHolder): Boolean {
        // super's result is returned unchanged, so the callback cannot change whether the view is
        // recycled.
        val result = super.onFailedToRecycleView(holder)
        holder.failedToRecycleCallback?.invoke(holder)
        return result
    }

    override fun onViewAttachedToWindow(holder: ItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.absoluteAdapterPosition
        // Skipped when the holder no longer maps to an adapter position, for example after its
        // item was removed.
        if (position != RecyclerView.NO_POSITION) {
            val item = getItem(position)
            holder.attachedCallback?.invoke(holder, item)
        }
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.detachedCallback?.invoke(holder)
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        holder.recycledCallback?.invoke(holder)
    }

    override fun getItemViewType(position: Int): Int {
        // With one type, super returns 0, which is that type's key.
        if (builder.viewTypes.size == 1) {
            return super.getItemViewType(position)
        }
        val item = getItem(position)
        // The first view type whose item class matches the item decides
        builder.viewTypes.entries.forEach { (key, type) ->
            val classKey = type.itemClass
            if (classKey != null && classKey.isInstance(item)) {
                return key
            }
        }
        // Items matching no itemClass fall back to 0, the first added type.
        return super.getItemViewType(position)
    }

    /** The list screens' name for submitList. */
    fun setItems(items: List<T>) = submitList(items)
    fun submit(items: List<T>) = submitList(items)

    /** Rebinds count rows from start, under the name the route list's drag helper calls. */
    fun notifyRangeChanged(start: Int, count: Int) = notifyItemRangeChanged(start, count)

    /** Rebinds every row, for state the rows read outside their items. */
    fun notifyChanged() = notifyDataSetChanged()
}
