/*
 * Holds one refuelling's id, detail rows, status text with finished flag, and cancel permission.
 */
package gasstations

data class RefuelInfo(val uid: String, val details: List<Detail>, val status: Status, val canCancel: Boolean) {
    data class Detail(val title: String, val subTitle: String)
    data class Status(val text: String, val isFinished: Boolean)
}
