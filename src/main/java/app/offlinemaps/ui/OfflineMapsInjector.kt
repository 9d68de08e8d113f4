/*
 * Sets the offline maps fragment's view-model provider field to the given provider, replacing
 * whatever it held before.
 */
package app.offlinemaps.ui

import com.quararo.preferences.ixlezo.offline.OfflineMapsFragment
import javax.inject.Provider

abstract class OfflineMapsInjector {

    companion object OfflineMapsInjectorFactory {
        @JvmStatic
        fun inject(
            instance: OfflineMapsFragment,
            viewModelProvider: Provider<OfflineMapsViewModel>
        ) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}
