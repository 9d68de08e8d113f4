/*
 * Reads the stored currency symbol, giving an empty string when none is set.
 */
package app.currency

import javax.inject.Inject

class CurrencySymbolReader @Inject constructor(private val memoryRepository: CurrencySymbolRepository) {
    fun getCurrencySymbol(): String {
        return memoryRepository.get() ?: ""
    }
}
