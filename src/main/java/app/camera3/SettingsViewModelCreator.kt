/*
 * Builds CameraViewModel instances from a SavedStateHandle, with Context and CameraAnalytics held
 * behind providers. The instance method resolves both providers and passes them to the companion's
 * createViewModel, which does the construction, while the companion's create is a static way to
 * build the creator itself.
 */
package app.camera3

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.camera2.CameraAnalytics
import javax.inject.Provider

class SettingsViewModelCreator(
    private val context: Provider<Context>,
    private val analytics: Provider<CameraAnalytics>,
) {

    fun createViewModel(savedStateHandle: SavedStateHandle): CameraViewModel {
        // Both providers are read on every call, not when the creator is constructed.
        return createViewModel(
            savedStateHandle = savedStateHandle,
            context = context.get(),
            analytics = analytics.get(),
        )
    }

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            analytics: Provider<CameraAnalytics>,
        ) = SettingsViewModelCreator(
            context = context,
            analytics = analytics
        )

        fun createViewModel(
            savedStateHandle: SavedStateHandle,
            context: Context,
            analytics: CameraAnalytics,
        ) = CameraViewModel(
            savedStateHandle = savedStateHandle,
            context = context,
            analytics = analytics,
        )
    }

}
