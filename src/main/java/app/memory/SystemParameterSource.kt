package app.memory

/** Looks up a system parameter by key (ignoring case); null when no source holds it. */
interface SystemParameterSource {
    fun getParameter(key: String): SystemParameter?

    fun get(key: String): SystemParameter? = getParameter(key)
}
