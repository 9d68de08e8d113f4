package app.connection

/**
 * Outcome of the native host detection: the detected connection, a permanent redirect to another
 * address, or a failure.
 */
sealed interface RemoteRepository {
    data class Success(val value: ConnectResultDto) : RemoteRepository

    data class Redirect(val url: String) : RemoteRepository

    data class Error(val exception: Throwable) : RemoteRepository
}
