/*
 * Holds the possibly null response message with non-null refuel details.
 */
package gasstations

data class RefuelInfoResult(
    val message: String?,
    val refuelInfo: RefuelInfo
)
