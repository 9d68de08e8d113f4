/*
 * Pairs a group title with its shifts; the repository mapping supplies empty values for missing
 * ones.
 */
package shift

data class GroupShift(val title: String, val shifts: List<Shift>)
