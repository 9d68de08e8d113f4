/*
 * Entry set whose membership test and removal are routed through internal hooks that subclasses
 * supply or override.
 */
package collections

abstract class MapEntrySet<K, V> : kotlin.collections.f<Map.Entry<K, V>>() {
    final override operator fun contains(element: Map.Entry<K, V>): Boolean {
        return containsEntry(element)
    }
    /**
     * Subclasses decide membership here, and contains sends every query through containsEntry to
     * this check.
     */
    internal abstract fun matchesEntry(entry: Map.Entry<K, V>?): Boolean
    internal fun containsEntry(element: Map.Entry<K, V>): Boolean = matchesEntry(element)

    final override fun remove(element: Map.Entry<K, V>): Boolean {
        return removeEntry(element)
    }

    /**
     * By default, removal is left to the base class, and subclasses may override it.
     */
    internal open fun removeEntry(entry: Map.Entry<K, V>): Boolean {
        return super.remove(entry)
    }
}
