/*
 * Stores an ordered list of integers under one preferences key as a comma-joined string and parses
 * it back.
 */
package app.storage

class FilterOrderStorage constructor(private val preferencesManager: PreferencesManager) {

    fun getFilterOrder(): List<Int> {
        val filterOrderString = preferencesManager.getString(FILTERS_ORDER)

        // Empty text, from an unset key or a stored empty list, gives an empty list; [3, 1, 2] is
        // stored as "3,1,2" and read back in that order, and a non-numeric part makes toInt throw.
        return if (filterOrderString.isNotEmpty()) {
            filterOrderString.split(",").map { it.toInt() }
        } else emptyList()
    }

    fun setFilterOrder(value: List<Int>) {
        preferencesManager.putString(FILTERS_ORDER, value.joinToString(","))
    }

    companion object {
        const val FILTERS_ORDER = "filters_order"
    }
}
