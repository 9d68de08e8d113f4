package app.text

import java.text.NumberFormat

/** A number as the user's locale writes it; null gives an empty text. */
class NumberText(private val value: Int?) {
    fun format(): String = value?.let { NumberFormat.getIntegerInstance().format(it.toLong()) } ?: ""
}
