/*
 * Birth place and date, both required non-blank by isComplete.
 */
package app.identity

data class BirthdayInfo(
    val place: String,
    val date: String
)
