/*
 * Forwards DiffUtil's two checks to the builder's current lambdas.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback<T : Any>(private val diffBuilder: DiffBuilder<T>) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return diffBuilder.areItemsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return diffBuilder.areContentsTheSame(oldItem, newItem)
    }

    /**
     * A non-null payload marks each change as partial, so the default item animator rebinds the
     * existing row instead of crossfading.
     */
    override fun getChangePayload(oldItem: T, newItem: T): Any? {
        return Any()
    }
}
