/*
 * Immutable value describing one order review type and its two flags.
 */
package app.di.provider

data class OrderReviewType(
    val code: String,
    val name: String,
    val isPositive: Boolean,
    val isCommentRequired: Boolean
)
