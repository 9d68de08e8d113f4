/*
 * Builds an injector for the callsign login fragment. create finds the dependencies once through
 * the fragment's context, and inject casts the fragment and sets the app config, two features and
 * a view model factory that wraps the login-by-callsign factory.
 */
package login

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.priravik.screen.login.login_by_callsign.EnterCallsignFragment
import com.priravik.screen.login.login_by_callsign.EnterCallsignFragmentInjector
import com.priravik.screen.login.login_by_callsign.EnterCallsignViewModelFactory

/** The screen registry's factory for [EnterCallsignFragment]: its injector reads [EnterCallsignDependencies]. */
object EnterCallsignFragmentComponentFactory : DestinationResolver {
    /**
     * The destination must be a Fragment that is already attached: requireContext throws
     * otherwise, and any other type fails the cast.
     */
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<EnterCallsignDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                // Injecting any other fragment type throws ClassCastException.
                val callsign = fragment as EnterCallsignFragment
                EnterCallsignFragmentInjector.injectConfigurationApk(callsign, dependencies.appConfig())
                EnterCallsignFragmentInjector.injectNortaLinFeature(callsign, dependencies.nortaLinFeature())
                EnterCallsignFragmentInjector.injectSystemNotificationsFeature(
                    callsign,
                    dependencies.systemNotificationsFeature()
                )
                // A new wrapper factory is made on each inject, around the component's shared
                // login factory.
                EnterCallsignFragmentInjector.injectViewModelFactory(
                    callsign,
                    EnterCallsignViewModelFactory(dependencies.loginByCallsignViewModelFactory())
                )
            }
        }
    }
}
