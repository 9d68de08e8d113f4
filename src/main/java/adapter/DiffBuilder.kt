package adapter

class DiffBuilder {
    /**
     * With equality as identity, any content change appears as removal plus insertion.
     */
    var areItemsTheSame: (Any, Any) -> Boolean = { oldItem, newItem -> oldItem == newItem }
    var areContentsTheSame: (Any, Any) -> Boolean = { oldItem, newItem -> oldItem == newItem }

    fun build(): ItemDiffCallback = ItemDiffCallback(this)
}
