package app.memory

import Fl.f_2
import Fl.u_2

interface ParametersApi {

    /**
     * Returns a flat key-to-value map; each entry becomes one SystemParameter.
     */
    @f_2("api/v1/parameters")
    suspend fun fetchParameters(@u_2 params: Map<String, String>): Map<String, String>
}
