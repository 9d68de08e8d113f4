/*
 * Helpers that match items by key and keep the order of the second input.
 */
package app.groups

fun <T, U, K, R : Any> Iterable<T>.joinByKeys(
    other: Iterable<U>,
    key1: (T) -> K,
    key2: (U) -> K,
    to: (T, U) -> R,
): List<R> {
    // When the receiver has duplicate keys, the last one wins; when other has them, the first
    // wins; unmatched entries are dropped.
    val map1: Map<K, T> = associateBy(key1)
    val list2: List<U> = other.distinctBy(key2)
    return list2.mapNotNull { map1[key2(it)]?.let { item -> to(item, it) } }
}

fun <T, K> Iterable<T>.selectByKeys(keys: Iterable<K>, by: (T) -> K): List<T> {
    val map1: Map<K, T> = associateBy(by)
    // Output follows the order of keys; duplicate keys appear once and missing ones are skipped.
    return keys.distinct().mapNotNull { map1[it] }
}
