/*
 * Holds one provider for each dependency of PelteDorPushHandler and builds the handler on demand.
 * create only wraps the providers in a factory, and newInstance builds from values that are
 * already resolved. get() resolves all four providers and hands them to newInstance, so both paths
 * build the handler the same way.
 */
package app.peltedor

import app.push.IntercityOrderInteractor
import dagger.internal.Factory
import featureflags.PelteDorFlag
import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider

/**
 * Uses the same provider pattern as PelteDorViewModelFactory. Named arguments tie each
 * provider to its parameter by name.
 */
class PelteDorPushHandlerFactory(
    private val appScope: Provider<CoroutineScope>,
    private val pelteDorRepository: Provider<PelteDorStore>,
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val pelteDorFlag: Provider<PelteDorFlag>
) : Factory<PelteDorPushHandler> {

    /**
     * Each call resolves every provider again and returns a new handler. Whether the scope, store
     * or flag instances are shared between handlers depends on how those providers are bound.
     */
    override fun get(): PelteDorPushHandler = newInstance(
        appScope = appScope.get(),
        pelteDorRepository = pelteDorRepository.get(),
        ordersInteractor = ordersInteractor.get(),
        pelteDorFlag = pelteDorFlag.get()
    )

    companion object {
        // @JvmStatic lets Java callers invoke create as a static method on the class.
        @JvmStatic
        fun create(
            appScope: Provider<CoroutineScope>,
            pelteDorRepository: Provider<PelteDorStore>,
            ordersInteractor: Provider<IntercityOrderInteractor>,
            pelteDorFlag: Provider<PelteDorFlag>
        ): PelteDorPushHandlerFactory {
            return PelteDorPushHandlerFactory(
                appScope = appScope,
                pelteDorRepository = pelteDorRepository,
                ordersInteractor = ordersInteractor,
                pelteDorFlag = pelteDorFlag
            )
        }

        // Without @JvmStatic, Java callers reach newInstance through Companion.
        fun newInstance(
            appScope: CoroutineScope,
            pelteDorRepository: PelteDorStore,
            ordersInteractor: IntercityOrderInteractor,
            pelteDorFlag: PelteDorFlag
        ): PelteDorPushHandler {
            return PelteDorPushHandler(
                appScope = appScope,
                pelteDorRepository = pelteDorRepository,
                ordersInteractor = ordersInteractor,
                pelteDorFlag = pelteDorFlag
            )
        }
    }
}
