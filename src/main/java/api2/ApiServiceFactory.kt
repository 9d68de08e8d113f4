package api2

import El.y_2
import app.autoassign.options.OptionsApi

object ApiServiceFactory {
    /**
     * Nothing is cached here, so every call goes through retrofit.b again.
     */
    fun createService(retrofit: y_2): OptionsApi {
        return retrofit.b(OptionsApi::class.java)
    }
}
