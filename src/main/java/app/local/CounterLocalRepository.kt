package app.local

import app.content.Amount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's counters (admin messages, list refresh period, photo-control counts) by type, kept
 * for the process's lifetime. A type that was never saved reads as zero.
 */
class CounterLocalRepository {

    private val counters = mutableMapOf<Amount.CountType, MutableStateFlow<Amount>>()

    private fun state(type: Amount.CountType): MutableStateFlow<Amount> = synchronized(counters) {
        counters.getOrPut(type) { MutableStateFlow(Amount(type, 0L)) }
    }

    fun observe(type: Amount.CountType): StateFlow<Amount> = state(type)

    fun load(type: Amount.CountType): Amount = state(type).value

    fun save(amount: Amount) {
        state(amount.type).value = amount
    }

    fun saveCounter(amount: Amount) = save(amount)
}
