/*
 * Adapts SettingsViewModelCreator to the CameraViewModelFactory interface: create forwards the
 * SavedStateHandle unchanged, and provideFactory wraps one adapter in a Dagger provider.
 */
package app.camera3

import androidx.lifecycle.SavedStateHandle
import app.camera3.CameraViewModel.CameraViewModelFactory
import dagger.internal.Provider
import dagger.internal.InstanceFactory

class SettingsViewModelFactoryProvider(
    private val delegateFactory: SettingsViewModelCreator,
) : CameraViewModelFactory {

    override fun create(stateHandle: SavedStateHandle): CameraViewModel {
        return delegateFactory.createViewModel(stateHandle)
    }

    companion object {
        @JvmStatic
        fun provideFactory(
            delegateFactory: SettingsViewModelCreator
        ): Provider<CameraViewModelFactory> {
            // InstanceFactory hands back this same adapter on every get().
            return InstanceFactory.create(SettingsViewModelFactoryProvider(delegateFactory))
        }
    }
}
