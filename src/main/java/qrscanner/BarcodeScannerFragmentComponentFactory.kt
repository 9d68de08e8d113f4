package qrscanner

import androidx.fragment.app.Fragment
import app.config.AppConfig
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import scanner.BarcodeScannerFragment
import scanner.ConfigurationInjector

/** What the barcode scanner asks of the app component. */
interface BarcodeScannerDependencies {
    fun appConfig(): AppConfig
}

/** Builds BarcodeScannerFragment's injector from the app component's [BarcodeScannerDependencies]. */
object BarcodeScannerFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<BarcodeScannerDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                ConfigurationInjector.injectConfiguration(fragment as BarcodeScannerFragment, dependencies.appConfig())
            }
        }
    }
}
