/*
 * Holds a rule's labels as one value, compared by content.
 */
package mlrule

data class MLLabelsEntity(
    val labels: List<LabelEntity>,
)
