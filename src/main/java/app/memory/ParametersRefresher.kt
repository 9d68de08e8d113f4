package app.memory

/** Fetches the system parameters again and replaces the ones held. */
interface ParametersRefresher {
    suspend fun refresh()
}

/** What the login uses to make the held parameters current again. */
typealias InvalidateSystemParameters = ParametersRefresher

/** What the login uses to drop the held parameters. */
typealias ClearSystemParameters = MemoryClearer
