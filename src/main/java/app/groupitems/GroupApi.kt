package app.groupitems

import Fl.f_2
import Fl.u_2

interface GroupApi {
    /**
     * Suspends until the group list for the given options is returned.
     */
    @f_2("GetGroups")
    suspend fun getGroups(@u_2 options: Map<String, String>): GroupListGetResult
}
