/*
 * Connection details that are cached and read back by ConnectionCache.
 */
package app.connection

data class Connection(
    val host: String,
    val tokenMask: String,
    val socketHost: String,
    val analyticsHost: String?,
)
