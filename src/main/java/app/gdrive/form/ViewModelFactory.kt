/*
 * Builds `SharedIntercityCreateOrderViewModel` from a `SavedStateHandle` plus an order repository
 * and onboarding storage. An instance holds `Provider`s and resolves them on each
 * `createViewModel` call. The companion, named `Factory`, offers a Java-static way to create the
 * factory and a direct path that takes already-resolved dependencies.
 */
package app.gdrive.form

import androidx.lifecycle.SavedStateHandle
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModel
import javax.inject.Provider
import onboarding.OnboardingStorage
import onboarding.SharedIntercityOrderRepository

class ViewModelFactory(
    private val repository: Provider<SharedIntercityOrderRepository>,
    private val onboardingRepository: Provider<OnboardingStorage>
) {

    /**
     * Calls `get()` on both providers for every view model created; whether each call returns a
     * shared or a fresh instance depends on how the providers are bound.
     */
    fun createViewModel(savedStateHandle: SavedStateHandle): SharedIntercityCreateOrderViewModel =
        Factory.createViewModel(
            savedStateHandle,
            repository.get(),
            onboardingRepository.get()
        )

    companion object Factory {

        @JvmStatic
        fun createFactory(
            repository: Provider<SharedIntercityOrderRepository>,
            onboardingRepository: Provider<OnboardingStorage>
        ): ViewModelFactory = ViewModelFactory(repository, onboardingRepository)

        fun createViewModel(
            savedStateHandle: SavedStateHandle,
            repository: SharedIntercityOrderRepository,
            onboardingRepository: OnboardingStorage
        ): SharedIntercityCreateOrderViewModel =
            SharedIntercityCreateOrderViewModel(
                savedStateHandle,
                repository,
                onboardingRepository
            )
    }
}
