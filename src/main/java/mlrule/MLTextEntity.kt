/*
 * One text inside a rule's list of texts, compared by value.
 */
package mlrule

data class MLTextEntity(
    val text: String,
)
