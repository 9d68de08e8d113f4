package Y

// Minified name of androidx.collection's ArraySet.
typealias b_2<E> = androidx.collection.ArraySet<E>
