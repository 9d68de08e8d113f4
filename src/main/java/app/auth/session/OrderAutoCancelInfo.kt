/*
 * Pairs an integer cancel type with the time for cancelling.
 */
package app.auth.session

import app.model.Time

data class OrderAutoCancelInfo(
  val cancelType: Int,
  val timeForCancel: Time
)
