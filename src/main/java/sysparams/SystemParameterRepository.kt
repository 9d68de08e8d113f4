package sysparams

import app.memory.SystemParameter
import app.memory.SystemParameterSource

/** Reads a system parameter by its name from the parameters the backend and remote config give. */
class SystemParameterRepository(private val source: SystemParameterSource) {

    fun getByName(name: String): SystemParameter? = source.getParameter(name)
}
