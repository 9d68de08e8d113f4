package datepicker

/**
 * The date wheels' state: for day, month and year, the selected offset (d*) and the allowed bounds.
 */
data class ShowTypeController(
    val dDay: Int,
    val minDay: Int,
    val maxDay: Int,
    val dMonth: Int,
    val minMonth: Int,
    val maxMonth: Int,
    val dYear: Int,
    val minYear: Int,
    val maxYear: Int,
)
