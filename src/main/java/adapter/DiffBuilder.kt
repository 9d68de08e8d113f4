/*
 * Holds the two comparisons an item callback runs, each defaulting to equals; the built
 * ItemDiffCallback keeps this builder and reads both lambdas at each check, so later changes here
 * still apply.
 */
package adapter

class DiffBuilder<T : Any> {
    /**
     * The setter is renamed on the JVM because its default name would clash with the
     * setAreItemsTheSame function below.
     */
    @set:JvmName("assignAreItemsTheSame")
    var areItemsTheSame: (T, T) -> Boolean = { oldItem, newItem -> oldItem == newItem }
    @set:JvmName("assignAreContentsTheSame")
    var areContentsTheSame: (T, T) -> Boolean = { oldItem, newItem -> oldItem == newItem }

    /** The same settings under the names that the list screens give them. */
    fun areItemsTheSame(check: (T, T) -> Boolean) { areItemsTheSame = check }
    fun setAreItemsTheSame(check: (T, T) -> Boolean) { areItemsTheSame = check }
    fun areContentsTheSame(check: (T, T) -> Boolean) { areContentsTheSame = check }
    fun setAreContentsTheSame(check: (T, T) -> Boolean) { areContentsTheSame = check }
    fun itemsTheSame(check: (T, T) -> Boolean) { areItemsTheSame = check }
    fun contentsTheSame(check: (T, T) -> Boolean) { areContentsTheSame = check }

    fun build(): ItemDiffCallback<T> = ItemDiffCallback(this)
}
