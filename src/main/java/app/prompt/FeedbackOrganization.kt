/*
 * Id and name of the organization a feedback belongs to.
 */
package app.prompt

data class FeedbackOrganization(
    val id: Long,
    val name: String
)
