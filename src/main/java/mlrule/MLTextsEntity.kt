/*
 * Wraps the list of texts that a verification rule carries.
 */
package mlrule

data class MLTextsEntity(
    val texts: List<MLTextEntity>,
)
