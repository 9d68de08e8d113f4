/*
 * Defines six font sizes, each pairing a multiplier between 0.66 and 2.0 with a name. The
 * companion maps a multiplier or a name back to one of them, or to null when none matches.
 */
package app.fontscale

sealed class FontScale(
    val scale: Float,
) {
    /**
     * fromName compares against these strings, so changing one stops previously stored names from
     * matching.
     */
    abstract override fun toString(): String

    data object Tiny : FontScale(0.66f) {
        override fun toString() = "Tiny"
    }

    data object Small : FontScale(0.875f) {
        override fun toString() = "Small"
    }

    data object Regular : FontScale(1.0f) {
        override fun toString() = "Regular"
    }

    data object Large : FontScale(1.25f) {
        override fun toString() = "Large"
    }

    data object Huge : FontScale(1.5f) {
        override fun toString() = "Huge"
    }

    data object Double : FontScale(2.0f) {
        override fun toString() = "Double"
    }

    companion object {
        fun regular(): FontScale {
            return Regular
        }

        /**
         * Matches exact float equality only: 1.25f gives Large, while 1.2f gives null.
         */
        fun fromScale(scale: Float): FontScale? {
            return when (scale) {
                Tiny.scale -> Tiny
                Small.scale -> Small
                Regular.scale -> Regular
                Large.scale -> Large
                Huge.scale -> Huge
                Double.scale -> Double
                else -> null
            }
        }

        /**
         * Case-sensitive: "Large" matches, while "large" and the empty string give null.
         */
        fun fromName(value: String): FontScale? {
            return when (value) {
                Tiny.toString() -> Tiny
                Small.toString() -> Small
                Regular.toString() -> Regular
                Large.toString() -> Large
                Huge.toString() -> Huge
                Double.toString() -> Double
                else -> null
            }
        }
    }
}
