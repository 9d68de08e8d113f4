/*
 * Supplies PushMessageFactory instances under the Dagger Factory contract from seven untyped
 * providers. Each get() call resolves every provider, casts each value to the type its argument
 * needs and hands them to createProcessor. createProcessor passes them by position to the
 * PushMessageFactory constructor. create only stores providers, and nothing is resolved until
 * get() runs.
 */
package app.push2

import android.content.Context
import app.handlers.MessageChannels
import app.order.actions.DriveActionController
import app.scheduler.CommandScheduler
import app.state.CurrentNameHolder
import com.quararo.chat_list.AddressActionListener
import app.complete_order.CompleteOrderFeature

class PushProcessorProvider(
    private val appContext: javax.inject.Provider<*>,
    private val commandInvoker: javax.inject.Provider<*>,
    private val currentScreenRepository: javax.inject.Provider<*>,
    private val driveActionController: javax.inject.Provider<*>,
    private val panicMapFeature: javax.inject.Provider<*>,
    private val completeOrderFeature: javax.inject.Provider<*>,
    private val toastController: javax.inject.Provider<*>,
) : dagger.internal.Factory<PushMessageFactory> {
    /**
     * The as casts are not checked by the compiler, so a provider that yields another type throws
     * ClassCastException on this call. Each call returns a new PushMessageFactory.
     */
    override fun get(): PushMessageFactory {
        return createProcessor(
            appContext = appContext.get() as Context,
            commandInvoker = commandInvoker.get() as CommandScheduler,
            currentScreenRepository = currentScreenRepository.get() as CurrentNameHolder,
            driveActionController = driveActionController.get() as DriveActionController,
            panicMapFeature = panicMapFeature.get() as AddressActionListener,
            completeOrderFeature = completeOrderFeature.get() as CompleteOrderFeature,
            toastController = toastController.get() as MessageChannels,
        )
    }

    companion object PushProcessorProviderFactory {
        @JvmStatic
        fun create(
            appContext: javax.inject.Provider<*>,
            commandInvoker: javax.inject.Provider<*>,
            currentScreenRepository: javax.inject.Provider<*>,
            driveActionController: javax.inject.Provider<*>,
            panicMapFeature: javax.inject.Provider<*>,
            completeOrderFeature: javax.inject.Provider<*>,
            toastController: javax.inject.Provider<*>,
        ): PushProcessorProvider {
            // Arguments are positional, so their order must match the constructor's parameters.
            // All seven share the Provider<*> type, so swapping two would still compile and would
            // only fail at the casts in get().
            return PushProcessorProvider(
                appContext,
                commandInvoker,
                currentScreenRepository,
                driveActionController,
                panicMapFeature,
                completeOrderFeature,
                toastController,
            )
        }

        fun createProcessor(
            appContext: Context,
            commandInvoker: CommandScheduler,
            currentScreenRepository: CurrentNameHolder,
            driveActionController: DriveActionController,
            panicMapFeature: AddressActionListener,
            completeOrderFeature: CompleteOrderFeature,
            toastController: MessageChannels,
        ): PushMessageFactory {
            // These arguments also go by position, so this order must follow the parameter order
            // of PushMessageFactory's constructor.
            return PushMessageFactory(
                appContext,
                commandInvoker,
                currentScreenRepository,
                driveActionController,
                panicMapFeature,
                completeOrderFeature,
                toastController,
            )
        }
    }
}
