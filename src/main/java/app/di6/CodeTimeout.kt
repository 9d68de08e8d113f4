package app.di6

/**
 * How long the driver waits before a new Calsavo code may be requested, in seconds.
 */
data class CodeTimeout(val seconds: Int)
