/*
 * A Dagger factory for SetArrivalTime: each get builds a new one over the api provider's current
 * value.
 */
package usecase

import arrivaltime.ArrivalTimeApi
import dagger.internal.Factory
import javax.inject.Provider

class SetArrivalTimeProvider(private val api: Provider<ArrivalTimeApi>) : Factory<SetArrivalTime> {

    override fun get(): SetArrivalTime = SetArrivalTime(api.get())

    companion object {
        @JvmStatic
        fun create(api: Provider<ArrivalTimeApi>) = SetArrivalTimeProvider(api)
    }
}
