package app.replenish

import El.y_2

object ReplenishApiProvider {

    /**
     * Creation of ReplenishApi is delegated to the passed retrofit object.
     */
    fun createApi(retrofit: y_2): ReplenishApi {
        return retrofit.b(ReplenishApi::class.java)
    }
}
