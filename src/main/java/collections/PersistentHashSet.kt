/*
 * A mutable set of arbitrary values that keeps its elements as the keys of a Destination map and
 * passes size, lookup, removal and iteration straight to that map. The bulk add, remove and retain
 * methods check mutability first and then use the element loops inherited from AbstractMutableSet,
 * and those loops call back into add, remove and the backing iterator. Once build has run, the set
 * is handed out as a read-only Set.
 */
package collections

import java.io.Serializable

internal class PersistentHashSet(
    private val backing: Destination
) : AbstractMutableSet<Any?>(), Set<Any?>, Serializable {

    constructor() : this(Destination())

    /**
     * Reports a change only when addKey returns zero or more; any negative result is treated as no
     * insertion.
     */
    override fun add(element: Any?): Boolean =
        backing.addKey(element) >= 0

    override fun addAll(elements: Collection<Any?>): Boolean {
        // The check runs before the inherited loop, so an empty collection still goes through the
        // check; with no elements, the loop would never call add.
        backing.checkIsMutable()

        return super.addAll(elements)
    }

    override val size: Int
        get() = backing.size

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: Any?): Boolean =
        backing.containsKey(element)

    // Freezes the backing map; an empty result is replaced by the shared empty set.
    fun build(): Set<Any?> {
        backing.build()

        return if (size > 0) this
        else EMPTY
    }

    override fun isEmpty(): Boolean =
        backing.isEmpty()

    override fun iterator(): MutableIterator<Any?> =
        backing.keysIterator()

    override fun remove(element: Any?): Boolean =
        backing.removeKey(element)

    override fun removeAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()

        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()

        return super.retainAll(elements)
    }

    private companion object {
        /**
         * A single shared instance over Destination.empty that build returns whenever the built
         * set has no elements.
         */
        private val EMPTY = PersistentHashSet(Destination.empty)
    }
}
