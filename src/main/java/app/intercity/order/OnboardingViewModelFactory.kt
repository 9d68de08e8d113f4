/*
 * Builds SharedOrderViewModel instances for a given SavedStateHandle from DI providers. The static
 * create only stores the four providers. The instance method resolves three providers at call time
 * and wraps the map dependencies provider in a DoubleCheck lazy. It then hands everything to the
 * companion createViewModel, which does nothing but call the constructor.
 */
package app.intercity.order

import androidx.lifecycle.SavedStateHandle
import app.push.IntercityOrderInteractor
import app.lanlanor.PushEvents
import com.quararo.shared_intercity.order.SharedOrderViewModel
import map.MapDependencies
import onboarding.OnboardingStorage
import javax.inject.Provider
import dagger.Lazy
import dagger.internal.DoubleCheck

class OnboardingViewModelFactory(
    private val depsProvider: Provider<MapDependencies>,
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val onboardingRepository: Provider<OnboardingStorage>,
    private val appEvent: Provider<PushEvents>,
) {
    /**
     * Each call resolves ordersInteractor, onboardingRepository and appEvent right away and
     * creates a fresh Lazy. MapDependencies is therefore fetched only when the view model first
     * asks for it, then kept for that view model.
     */
    fun createViewModel(savedStateHandle: SavedStateHandle): SharedOrderViewModel {
        return OnboardingViewModelFactory.createViewModel(
            savedStateHandle = savedStateHandle,
            depsProvider = DoubleCheck.lazy(depsProvider),
            ordersInteractor = ordersInteractor.get(),
            onboardingRepository = onboardingRepository.get(),
            appEvent = appEvent.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            depsProvider: Provider<MapDependencies>,
            ordersInteractor: Provider<IntercityOrderInteractor>,
            onboardingRepository: Provider<OnboardingStorage>,
            appEvent: Provider<PushEvents>,
        ): OnboardingViewModelFactory {
            return OnboardingViewModelFactory(
                depsProvider = depsProvider,
                ordersInteractor = ordersInteractor,
                onboardingRepository = onboardingRepository,
                appEvent = appEvent,
            )
        }

        /**
         * This takes resolved dependencies, so it can be called directly without going through
         * providers.
         */
        fun createViewModel(
            savedStateHandle: SavedStateHandle,
            depsProvider: Lazy<MapDependencies>,
            ordersInteractor: IntercityOrderInteractor,
            onboardingRepository: OnboardingStorage,
            appEvent: PushEvents,
        ): SharedOrderViewModel {
            return SharedOrderViewModel(
                savedStateHandle,
                depsProvider,
                ordersInteractor,
                onboardingRepository,
                appEvent
            )
        }
    }
}
