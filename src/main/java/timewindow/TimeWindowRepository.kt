package timewindow

class TimeWindowRepository(private val memoryRepository: TimeWindowStore) {
    companion object {
        // Used when no time window has been stored yet
        private val defaultTimeWindow = TimeWindow(5, 15)
    }

    /**
     * Never returns null; a stored null also yields the default.
     */
    fun getTimeWindow(): TimeWindow {
        return this.memoryRepository.get() ?: defaultTimeWindow
    }
}
