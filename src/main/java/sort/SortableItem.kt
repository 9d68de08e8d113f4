package sort

abstract class SortableItem : Comparable<SortableItem> {
    override fun compareTo(other: SortableItem): Int {
        return compareWith(other)
    }

    /**
     * Open so subclasses can replace the ordering. compareTo always delegates to this method.
     */
    open fun compareWith(other: SortableItem): Int {
        val result = getSortKey().compareTo(other.getSortKey())

        // On equal keys a non-fallback item goes after a fallback one
        if (result == 0 && isFallback() && !other.isFallback()) return -1
        return if (result == 0 && !isFallback() && other.isFallback()) 1 else result
    }

    abstract fun getSortKey(): SortKey
    abstract fun isFallback(): Boolean
}
