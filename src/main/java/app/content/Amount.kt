/*
 * Holds a counter value tagged with a CountType and formats it for display with an upper cap.
 * Equality and hashing use both type and value, while ordering and isZero look only at the value.
 */
package app.content

import java.text.NumberFormat
import java.util.Locale
import kotlin.math.pow

class Amount(val type: CountType, val value: Long = 0) : Comparable<Amount> {
  constructor(value: Long = 0) : this(CountType.AnyType, value)

  /**
   * True for any type whose value is 0, since only the value is compared.
   */
  fun isZero(): Boolean = value == ZERO.value

  override fun compareTo(other: Amount): Int = value.compareTo(other.value)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Amount) return false
    if (type != other.type) return false

    return value == other.value
  }

  fun copy(
    type: CountType = this.type,
    value: Long = this.value,
  ): Amount = Amount(type, value)

  override fun hashCode(): Int = type.hashCode() * 31 + value.hashCode()

  /**
   * Shows the value in full up to 10^(digits-1) minus 1, and past that the cap with a plus: with
   * digits 2 the cap is 9, so 5 gives "5" and 12 gives "9+". A digits value below 2 fails the
   * require.
   */
  fun formatCapped(digits: Int = 2): String {
    require(digits > 1)
    // Saudi Arabic and Bangladeshi Bengali locales are replaced by English before formatting.
    val locale = Locale.getDefault().toSupportedLocale()
    val maxNumber = 10.0.pow(digits - 1.0).toInt() - 1

    return if (value <= maxNumber) {
      NumberFormat.getInstance(locale).format(value)
    } else {
      "${NumberFormat.getInstance(locale).format(maxNumber)}+"
    }
  }

  sealed class CountType {
    object AnyType : CountType() {
      override fun toString(): String = "Any"
    }

    object ListTimePeriodType : CountType() {
      override fun toString(): String = "ListTimePeriod"
    }

    object AdministrationMessagesType : CountType() {
      override fun toString(): String = "AdministrationMessages"
    }

    data class PhotoControl(val code: String) : CountType()
  }

  companion object {
    private val ZERO: Amount = Amount(0)

    @JvmStatic
    fun listTimePeriod(value: Long): Amount = Amount(CountType.ListTimePeriodType, value)

    @JvmStatic
    fun administrationMessages(value: Long): Amount = Amount(CountType.AdministrationMessagesType, value)

    val zero: Amount
      get() = ZERO

    /**
     * Creates [Amount] filled with given predefined [name] (all of the non [Any] types).
     * */
    fun ofNamed(name: CountType): Amount = if (name == CountType.AnyType) {
      // Only AnyType is rejected; PhotoControl and the other types start at 0.
      throw IllegalArgumentException("Any name is not allowed!")
    } else {
      Amount(name, 0L)
    }
  }
}
