/*
 * Static helpers that write a CameraAnalytics and a view model factory straight into a
 * CameraFragment's properties, so they must run before the fragment reads them.
 */
package app.camera2

import app.camera3.CameraViewModel

abstract class CameraInjector {
    companion object {
        @JvmStatic
        fun injectAnalytics(instance: CameraFragment, analytics: CameraAnalytics) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun injectViewModelFactory(
            instance: CameraFragment,
            viewModelFactory: CameraViewModel.CameraViewModelFactory
        ) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
