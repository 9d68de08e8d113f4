/*
 * Within this file, IgnoreController is an alias for core.AppComponent. The Builder stores that
 * component. build checks it and returns an injector that, on each inject, creates a new
 * CameraAnalytics and a settings view model factory and sets both on the CameraFragment.
 */
package app.di9

import javax.inject.Provider
import android.content.Context
import androidx.fragment.app.Fragment
import app.camera2.CameraAnalytics
import app.camera2.CameraFragment
import app.camera2.CameraInjector
import app.camera3.SettingsViewModelCreator
import app.camera3.SettingsViewModelFactoryProvider
import app.di11.FragmentInjector

/** What the camera screen takes from its parent or the app: the app component. */
typealias IgnoreController = core.AppComponent

/** Builds the injector of CameraFragment (the photo-control camera) from the app component. */
object GroupComponentFactory {
    @JvmStatic
    fun groupComponentFactory() = Builder()

    class Builder {
        private var controller: IgnoreController? = null

        // No check happens here. build() throws IllegalStateException with "IgnoreController must
        // be set" if this was never called.
        fun withController(controller: IgnoreController) = apply { this.controller = controller }

        fun build(): FragmentInjector {
            val app = checkNotNull(controller) { "IgnoreController must be set" }
            return object : FragmentInjector {
                override fun inject(fragment: Fragment) {
                    val camera = fragment as CameraFragment
                    // A new CameraAnalytics is made per injection. The same object goes to the
                    // fragment and, through the provider below, to the view model creator, so both
                    // log through one tracker.
                    val analytics = CameraAnalytics(app.eventTracker())
                    // The context is read only when get() runs. requireContext throws
                    // IllegalStateException if the fragment is not attached at that moment.
                    val context = Provider<Context> { camera.requireContext().applicationContext }
                    CameraInjector.injectAnalytics(camera, analytics)
                    CameraInjector.injectViewModelFactory(
                        camera,
                        SettingsViewModelFactoryProvider(SettingsViewModelCreator.create(context, Provider { analytics }))
                    )
                }
            }
        }
    }
}
