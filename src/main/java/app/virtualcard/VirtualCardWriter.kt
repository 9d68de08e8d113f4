package app.virtualcard

class VirtualCardWriter(private val memoryRepository: VirtualCardRepository) {
    /**
     * Writes into the same repository that VirtualCardReader reads from; null clears the card.
     */
    fun save(value: VirtualCard?) {
        memoryRepository.set(value)
    }
}
