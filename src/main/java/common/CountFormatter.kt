package common

import app.content.Amount
import formatting.formatCount

/** A count as a counter badge shows it, capped like the other badges ("9+"). */
class CountFormatter(private val count: Int) {
    fun format(): String = Amount(count.toLong()).formatCount()
}
