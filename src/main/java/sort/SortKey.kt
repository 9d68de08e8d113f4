package sort

/** The key that SortableItems are ordered by. */
interface SortKey : Comparable<SortKey>
