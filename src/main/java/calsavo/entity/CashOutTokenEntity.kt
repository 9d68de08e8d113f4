/*
 * Pairs a cash-out token with its lifetime.
 */
package calsavo.entity

import app.content.TimeEntity

data class CashOutTokenEntity(
    val token: String,
    val lifetime: TimeEntity,
)
