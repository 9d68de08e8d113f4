package app.gdrive.form

import androidx.lifecycle.SavedStateHandle
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModel
import di.InstanceProvider
import onboarding.OnboardingStorage
import onboarding.SharedIntercityOrderRepository

/**
 * The providers are resolved on each createViewModel call, not once at construction.
 */
class ViewModelFactory(
    private val repository: InstanceProvider<SharedIntercityOrderRepository>,
    private val onboardingRepository: InstanceProvider<OnboardingStorage>
) {

    fun createViewModel(savedStateHandle: SavedStateHandle): SharedIntercityCreateOrderViewModel =
        Factory.createViewModel(
            savedStateHandle,
            repository.get(),
            onboardingRepository.get()
        )

    /**
     * The companion version takes already-resolved instances, so it can be used without a factory
     * instance.
     */
    companion object Factory {

        // The annotation lets Java call ViewModelFactory.createFactory without going through
        // Factory.
        @JvmStatic
        fun createFactory(
            repository: InstanceProvider<SharedIntercityOrderRepository>,
            onboardingRepository: InstanceProvider<OnboardingStorage>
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
