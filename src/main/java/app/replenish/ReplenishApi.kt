package app.replenish

import Fl.f_2
import Fl.t_2

interface ReplenishApi {

    /**
     * code is the only nullable argument; sum and ids pass as strings.
     */
    @f_2("AddFundsForAccount")
    suspend fun addFundsForAccount(@t_2("accountId") accountId: String,
                           @t_2("id") id: String,
                           @t_2("code") code: String?,
                           @t_2("sum") sum: String,
                           @t_2("guid") guid: String): RequestReplenishDto

}
