/*
 * Pairs a color code with a mutable selection flag. toString labels the flag isSelected.
 */
package app.autofilter

data class ColorMarker(
    val code: String,
    var selected: Boolean) {

    override fun toString(): String {
        return "ColorMarker(code=$code, isSelected=$selected)"
    }
}
