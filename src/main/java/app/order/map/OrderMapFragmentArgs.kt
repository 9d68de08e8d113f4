/*
 * Holds navigation arguments with one required Long order id, read from a Bundle by fromBundle.
 * equals and hashCode depend only on orderId, so instances with the same id are equal and hash
 * alike.
 */
package app.order.map

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Args Data Class объектов типа [SharedIntercityOrderMapFragment].
 *
 * @param [orderId] Идентификатор заказа. Обязательный параметр.
 *
 * @see [SharedIntercityOrderMapFragment]
 */
class OrderMapFragmentArgs(val orderId: Long) : NavArgs {

    @Suppress("CyclomaticComplexMethod", "ComplexMethod", "LongMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Also returns false for null, since null is not an instance of this final class.
        if (other !is OrderMapFragmentArgs) return false

        return when {
            this.orderId != other.orderId -> false
            else -> true
        }
    }

    @Suppress("CyclomaticComplexMethod", "ComplexMethod", "LongMethod")
    override fun hashCode(): Int {
        var hashCode = 0
        // Starting from 0 makes the result just orderId.hashCode(), e.g. 42 gives 42.
        hashCode = 31 * hashCode + this.orderId.hashCode()
        return hashCode
    }

    @Suppress("CyclomaticComplexMethod", "ComplexMethod", "LongMethod")
    override fun toString(): String {
        val sb = StringBuilder()
        // Output uses this prefix, e.g. orderId 42 prints
        // SharedIntercityOrderMapFragmentArgs(orderId=42).
        sb.append("SharedIntercityOrderMapFragmentArgs(")

        sb.append("orderId=").append(this.orderId)

        sb.append(")")
        return sb.toString()
    }

    companion object {

        /**
         * Convert to Args Data Class из [Bundle].
         *
         * @param [bundle] с данными Args Data Class.
         * @return [OrderMapFragmentArgs]
         *
         * @throws [IllegalArgumentException] если обязательный(-е) аргумент(ы) отсутствует(-ют).
         */
        @Suppress("ConstantConditionIf", "EmptyCatchBlock", "ComplexMethod", "LongMethod")
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderMapFragmentArgs {
            // Set before any read so the bundle resolves its contents with this class's loader.
            bundle.classLoader = OrderMapFragmentArgs::class.java.classLoader

            // Needed because getLong returns 0 for a missing key, which would otherwise pass as a
            // real id.
            if (!bundle.containsKey("orderId")) {
                throw IllegalArgumentException(
                    "Required argument \"orderId\" is missing and does not have an android:defaultValue"
                )
            }
            // A key holding a non-Long value is not rejected here; getLong then falls back to 0.
            val orderIdValue = bundle.getLong("orderId")

            return OrderMapFragmentArgs(orderIdValue)
        }
    }
}
