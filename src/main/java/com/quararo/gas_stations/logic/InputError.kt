package com.quararo.gas_stations.logic

/** Which amount field of the station screen shows an error. */
sealed class InputError {
    /** The sum is more than the virtual card holds. */
    data object SumError : InputError()

    /** Fewer liters than the pump can give. */
    data object LitersError : InputError()
}
