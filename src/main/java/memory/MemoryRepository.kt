package memory

/** A flag held in memory for the life of the process (for example: a call is in progress). */
class MemoryRepository {
    @Volatile
    var isEnabled: Boolean = false
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}
