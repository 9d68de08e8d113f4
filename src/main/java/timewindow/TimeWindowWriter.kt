/*
 * Writes a time window, or null, into TimeWindowStore.
 */
package timewindow

class TimeWindowWriter(private val memoryRepository: TimeWindowStore) {
    fun write(timeWindow: TimeWindow?) {
        this.memoryRepository.setTimeWindow(timeWindow)
    }
}
