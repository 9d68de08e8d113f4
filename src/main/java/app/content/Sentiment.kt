/*
 * Models a sentiment as one of two fixed values or a custom string. fromString maps text to an
 * instance, and toString turns it back into text.
 */
package app.content

sealed interface Sentiment {
    object Positive : Sentiment {
        override fun toString(): String {
            return "positive"
        }
    }

    object Negative : Sentiment {
        override fun toString(): String {
            return "negative"
        }
    }

    data class Custom(private val value: String?) : Sentiment {
        override fun toString(): String {
            return value ?: ""
        }
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Positive" or null becomes Custom.
         */
        fun fromString(name: String?): Sentiment {
            return when (name) {
                "positive" -> Positive
                "negative" -> Negative
                else -> Custom(name)
            }
        }
    }
}
