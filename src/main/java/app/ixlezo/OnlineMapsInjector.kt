/*
 * Sets an OnlineMapsFragment's viewModelProvider field to the given Provider of
 * OnlineTileViewModel, through a static inject callable from Java.
 */
package app.ixlezo

import com.quararo.preferences.ixlezo.online.OnlineMapsFragment
import javax.inject.Provider

abstract class OnlineMapsInjector {

    companion object OnlineMapsInjectorFactory {
        @JvmStatic
        fun inject(
            instance: OnlineMapsFragment,
            viewModelProvider: Provider<OnlineTileViewModel>
        ) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}
