package api.provider

import El.y_2
import gasstations.GasStationApi

object RetrofitServices {

    /**
     * Passes the GasStationApi interface class to the given instance's b on every call.
     */
    fun createService(retrofit: y_2): GasStationApi = retrofit.b(GasStationApi::class.java)

}
