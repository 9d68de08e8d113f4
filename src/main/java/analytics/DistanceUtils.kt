package analytics

import java.math.BigDecimal
import java.math.RoundingMode

/** Distances as the analytics events carry them: kilometres to one decimal, half up (2.46 gives 2.5). */
object DistanceUtils {

    @JvmStatic
    fun convert(km: Double): Double = BigDecimal.valueOf(km).setScale(1, RoundingMode.HALF_UP).toDouble()
}
