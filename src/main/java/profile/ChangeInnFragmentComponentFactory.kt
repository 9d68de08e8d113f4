/*
 * Gives the tax-number fragment its members: create looks up ChangeInnDependencies once through
 * the fragment's context, and the injector it returns writes the app config and a view model
 * provider into the fragment.
 */
package profile

import androidx.fragment.app.Fragment
import app.dalleria.DalleRiaFragment
import app.dalleria.DalleRiaInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import javax.inject.Provider

/** The screen registry's factory for [DalleRiaFragment] (the tax-number form): its members come from [ChangeInnDependencies]. */
object ChangeInnFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        // requireContext throws if the fragment is not attached yet, so create has to run after
        // attachment.
        val dependencies =
            ComponentLookup.getComponent<ChangeInnDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                val inn = fragment as DalleRiaFragment
                DalleRiaInjector.injectConfigurationApk(inn, dependencies.appConfig())
                // The provider calls innViewModel on each get, so each get yields a new view
                // model.
                DalleRiaInjector.injectViewModelProvider(inn, Provider { dependencies.innViewModel() })
            }
        }
    }
}
