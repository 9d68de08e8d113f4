/*
 * Dagger factory that builds an ArrivalTimeController from seven providers. get takes one value
 * from each provider, casts it to the type the controller needs and passes all seven to
 * createControls in the constructor's order. create is a static entry point that wraps the same
 * providers in a new factory. Because the providers are untyped, a wrong binding shows up as a
 * ClassCastException when get runs, not when the factory is built.
 */
package solnelio

import kotlinx.coroutines.CoroutineScope
import app.provider2.TimerFlowSource
import app.sound2.SoundsController
import app.auth.session.SessionFlow
import air.DriverStatusRepository
import air.OrderInfoStore
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import com.priravik.driver.ui.controls.start.ArrivalTimeController
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Each provider supplies the dependency of the same name. The order must line up with the
 * parameter positions of createControls.
 */
class SolneLioFactory(
    private val scope: Provider<*>,
    private val currentOrderRepository: Provider<*>,
    private val orderSoundManager: Provider<*>,
    private val orderActionsInvoker: Provider<*>,
    private val observeSession: Provider<*>,
    private val observeTimer: Provider<*>,
    private val driverStatusRepository: Provider<*>
) : Factory<ArrivalTimeController> {

    /**
     * Calls every provider once and returns a new controller each time. Nothing is cached here.
     */
    override fun get() = SolneLioFactory.createControls(
        scope.get() as CoroutineScope,
        currentOrderRepository.get() as OrderInfoStore,
        orderSoundManager.get() as SoundsController,
        orderActionsInvoker.get() as OrderActionsInvoker,
        observeSession.get() as SessionFlow,
        observeTimer.get() as TimerFlowSource,
        driverStatusRepository.get() as DriverStatusRepository
    )

    companion object {
        // Passes its arguments straight to the constructor in the same order. It can be used
        // without providers when the dependencies are already at hand.
        fun createControls(
            scope: CoroutineScope,
            currentOrderRepository: OrderInfoStore,
            orderSoundManager: SoundsController,
            orderActionsInvoker: OrderActionsInvoker,
            observeSession: SessionFlow,
            observeTimer: TimerFlowSource,
            driverStatusRepository: DriverStatusRepository
        ): ArrivalTimeController {
            return ArrivalTimeController(
                scope,
                currentOrderRepository,
                orderSoundManager,
                orderActionsInvoker,
                observeSession,
                observeTimer,
                driverStatusRepository
            )
        }

        // Exposed as a static method, so Java callers can use SolneLioFactory.create(...).
        @JvmStatic
        fun create(
            scope: Provider<*>,
            currentOrderRepository: Provider<*>,
            orderSoundManager: Provider<*>,
            orderActionsInvoker: Provider<*>,
            observeSession: Provider<*>,
            observeTimer: Provider<*>,
            driverStatusRepository: Provider<*>
        ) = SolneLioFactory(
            scope,
            currentOrderRepository,
            orderSoundManager,
            orderActionsInvoker,
            observeSession,
            observeTimer,
            driverStatusRepository
        )
    }
}
