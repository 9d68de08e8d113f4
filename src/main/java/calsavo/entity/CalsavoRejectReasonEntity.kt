/*
 * Pairs a reject reason with the files it concerns.
 */
package calsavo.entity

data class CalsavoRejectReasonEntity(
    val rejectReason: String,
    val files: List<RejectFileEntity>,
)
