/*
 * A gas station with location, distance, the filter codes it carries and an optional ordering
 * procedure.
 */
package gasstations

import app.model.Position

data class GasStation(
    val uid: String,
    val name: String,
    val address: String,
    val distance: Double,
    val position: Position,
    val orderingProcedure: OrderingProcedure?,
    val filterCodes: List<String>,
    val supportedFuelTypes: String
) {
    interface OrderingProcedure {
        companion object {
            /**
             * Turns a code into a procedure; null or any unknown code gives null.
             */
            fun fromCode(value: String?) =
                when (value) {
                    "ORDER_BEFORE" -> OrderBefore
                    "TAKE_BEFORE" -> TakeBefore
                    else -> null
                }
        }

        data object OrderBefore : OrderingProcedure {
            /**
             * Same text fromCode accepts, so the value round-trips through a string.
             */
            override fun toString(): String = "ORDER_BEFORE"
        }

        data object TakeBefore : OrderingProcedure {
            override fun toString(): String = "TAKE_BEFORE"
        }
    }
}
