package app.virtualcard

class VirtualCardWriter(private val memoryRepository: VirtualCardRepository) {
    /**
     * Writes into the same repository that VirtualCardReader reads from.
     */
    fun save(value: VirtualCard) {
        memoryRepository.set(value)
    }
}
