/*
 * Factory that builds a new CountDownController each time get is called, resolving the scope and
 * registry from their providers at that moment. create only wraps the providers, and
 * createController is the plain constructor call that get delegates to.
 */
package countdown

import javax.inject.Provider
import app.timer2.TickerRegistry
import dagger.internal.Factory
import kotlinx.coroutines.CoroutineScope

class CountDownControllerProvider(
    private val coroutineScope: Provider<CoroutineScope>,
    private val timerRepository: Provider<TickerRegistry>
) : Factory<CountDownController> {
    /**
     * Nothing is cached, so each call yields a separate controller with its own job map and
     * LiveData.
     */
    override fun get(): CountDownController =
        createController(
            coroutineScope = coroutineScope.get(),
            timerRepository = timerRepository.get()
        )

    companion object {
        @JvmStatic
        fun create(
            coroutineScope: Provider<CoroutineScope>,
            timerRepository: Provider<TickerRegistry>
        ): CountDownControllerProvider =
            CountDownControllerProvider(
                coroutineScope = coroutineScope,
                timerRepository = timerRepository
            )

        fun createController(
            coroutineScope: CoroutineScope,
            timerRepository: TickerRegistry
        ): CountDownController =
            CountDownController(
                coroutineScope = coroutineScope,
                timerRepository = timerRepository
            )
    }
}
