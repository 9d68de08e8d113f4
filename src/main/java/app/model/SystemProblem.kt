/*
 * Problem report with title, description, criticality level and optional deeplink buttons.
 */
package app.model

data class SystemProblem(
    val code: String,
    val title: String,
    val description: String,
    val criticality: Criticality,
    val buttonList: List<Button>?
) {
    data class Button(
        val title: String,
        val deeplink: String
    )

    sealed interface Criticality {
        /**
         * Only Critical counts; High returns false.
         */
        fun isCritical(): Boolean = this is Critical

        data object Low : Criticality
        data object Medium : Criticality
        data object High : Criticality
        data object Critical : Criticality
    }

    /**
     * Empty companion lets companion extension functions be declared on SystemProblem.
     */
    companion object
}
