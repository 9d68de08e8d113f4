package app.memory

/** Looks up a system parameter by key, fetching the parameters when none are held. */
interface ParameterRepository {
    suspend fun getParameter(key: String): SystemParameter?
}
