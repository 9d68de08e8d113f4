/*
 * Country record; matchesQuery finds query anywhere in name, ignoring case.
 */
package app.model

data class Country(
    val code: String,
    val name: String,
    val mcc: Int
) {
    fun matchesQuery(query: String) = name.contains(query, true)
}
