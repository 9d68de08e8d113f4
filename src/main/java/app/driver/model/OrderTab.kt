/*
 * Order-list tabs, with fromCode mapping numeric codes to tabs.
 */
package app.driver.model

enum class OrderTab {
    MY_ADVANCE,
    MY_CLOSED,
    ADVANCE,
    CURRENT,
    ACTIVE,
    UNFORMED,
    ;

    companion object {
        fun fromCode(code: Long?): OrderTab? {
            // Null or unlisted codes give null. ACTIVE uses -14 rather than 5, and declaration
            // order differs from code order, so ordinal is not the code.
            return when (code) {
                0L -> CURRENT
                1L -> ADVANCE
                2L -> MY_CLOSED
                3L -> MY_ADVANCE
                4L -> UNFORMED
                -14L -> ACTIVE
                else -> null
            }
        }
    }
}
