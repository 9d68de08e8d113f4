/*
 * Streams the stored card, dropping nulls so that a cleared card emits nothing.
 */
package app.virtualcard

import kotlinx.coroutines.flow.filterNotNull

class VirtualCardReader(private val memoryRepository: VirtualCardRepository) {

    fun getVirtualCard() = memoryRepository.flow().filterNotNull()
}
