/*
 * Writes a currency symbol, or null, into the repository's shared cache entry.
 */
package app.currency

import javax.inject.Inject

class CurrencySymbolWriter @Inject constructor(private val memoryRepository: CurrencySymbolRepository) {
    fun setCurrencySymbol(s: String?) {
        memoryRepository.setSymbol(s)
    }
}
