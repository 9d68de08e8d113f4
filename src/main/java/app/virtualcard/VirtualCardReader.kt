package app.virtualcard

import Ek.y

/**
 * Read-only access to VirtualCardRepository. Writes go through VirtualCardWriter instead.
 */
class VirtualCardReader(private val memoryRepository: VirtualCardRepository) {

    fun getVirtualCard() = y(memoryRepository.flow())
}
