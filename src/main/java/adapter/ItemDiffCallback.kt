package adapter

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(private val diffBuilder: DiffBuilder) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return diffBuilder.areItemsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return diffBuilder.areContentsTheSame(oldItem, newItem)
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        // A non-null payload makes changed items rebind in place instead of running the default
        // change animation.
        return Any()
    }
}
