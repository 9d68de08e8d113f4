/*
 * Holds a screen's class, its pixel dimensions and a density value, each with a readable toString
 * form.
 */
package device

data class ScreenInfo(
    val type: ScreenType,
    val size: Resolution,
    val resolution: Int,
) {
    sealed class ScreenType(private val label: String) {
        object Phone : ScreenType("Phone")
        object Tablet : ScreenType("Tablet")

        override fun toString() = label
    }

    data class Resolution(
        val width: Int,
        val height: Int,
    ) {
        /**
         * Prints as, for example, "1080x2400".
         */
        override fun toString() = "${width}x$height"
    }
}
