/*
 * Configures ActivatedCalsavoFragment. create looks up CalsavoScreensDependencies from the
 * fragment's context once. The injector it returns later hands the fragment a menu handler and a
 * view-model provider from that component.
 */
package calsavo

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import calsavo.viewmodel.CalsavoActivatedBinder
import calsavo.viewmodel.CalsavoMenuViewModelFactory
import com.quararo.calsavo.activatebase.ActivatedCalsavoFragment

/** The screen registry's factory for [ActivatedCalsavoFragment]: its members come from [CalsavoScreensDependencies]. */
object ActivatedCalsavoFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        // requireContext throws unless the fragment is attached, so create has to run after
        // attach.
        val dependencies =
            ComponentLookup.getComponent<CalsavoScreensDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                val activated = fragment as ActivatedCalsavoFragment
                CalsavoActivatedBinder.setMenuFeature(activated, dependencies.menuActionHandler())
                // The three lambdas defer each dependency call until the view-model factory
                // invokes them, and they repeat the call on every invocation.
                CalsavoActivatedBinder.setViewModelProvider(
                    activated,
                    CalsavoMenuViewModelFactory.create(
                        { dependencies.menuBannerInjector() },
                        { dependencies.onboardingAnalytics() },
                        { dependencies.codeFlowUseCase() },
                    )
                )
            }
        }
    }
}
