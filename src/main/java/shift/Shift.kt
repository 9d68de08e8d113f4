/*
 * Domain model of one shift, where action is null when the server's action type is neither 1 nor
 * 2.
 */
package shift

data class Shift(
    val id: Long,
    val title: String,
    val subTitle: String?,
    val description: String?,
    val action: ShiftAction?,
    val price: String
) {
    sealed interface ShiftAction {
        object Cancel : ShiftAction
        object Apply : ShiftAction
    }
}
