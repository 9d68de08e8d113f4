/*
 * Gives the scanner fragment its app config: create looks up BarcodeScannerDependencies once
 * through the fragment's context, and the injector it returns hands appConfig() to the fragment
 * when inject runs.
 */
package qrscanner

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import scanner.BarcodeScannerFragment
import scanner.ConfigurationInjector

/** Builds BarcodeScannerFragment's injector from the app component's [BarcodeScannerDependencies]. */
object BarcodeScannerFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<BarcodeScannerDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                // The cast throws ClassCastException if this injector is applied to any other
                // fragment.
                ConfigurationInjector.injectConfiguration(fragment as BarcodeScannerFragment, dependencies.appConfig())
            }
        }
    }
}
