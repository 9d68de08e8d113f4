package app

/** Background work that the application schedules once at start. */
fun interface Scheduler {
    fun schedule()
}
