package app.memory

/** One system parameter given by the backend or the remote config. */
data class SystemParameter(
    val key: String,
    val value: String
)
