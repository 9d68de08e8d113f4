package app.scheduler

/** Work that the CommandScheduler runs, at once or on a schedule. */
interface Command {
    suspend fun execute()
}
