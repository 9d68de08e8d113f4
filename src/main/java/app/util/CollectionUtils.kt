/*
 * Extension helpers for replacing, checking and reordering collection contents.
 */
package app.util

fun <T> MutableCollection<T>.replaceContents(elements: Collection<T>) {
    this.clear()
    this.addAll(elements)
}

fun List<*>?.isNonEmpty(): Boolean {
    // A null list counts as empty.
    return this != null && !this.isEmpty()
}

fun <T> MutableList<T>.swap(i: Int, j: Int) {
    val temp = this[i]
    this[i] = this[j]
    this[j] = temp
}
