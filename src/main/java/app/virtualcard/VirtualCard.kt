/*
 * Holds a titled numeric amount with value-based equality and hashing.
 */
package app.virtualcard

class VirtualCard(
    val title: String,
    val value: Double
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VirtualCard) return false

        if (title != other.title) return false
        // compareTo follows Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which
        // matches value.hashCode().
        if (value.compareTo(other.value) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "VirtualCard(title=$title, value=$value)"
    }
}
