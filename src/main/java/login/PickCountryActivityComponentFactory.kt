/*
 * Builds an injector for the country picker activity. The component is looked up from the activity
 * itself, and a view model provider is built from five providers, each of which calls the
 * component only when it is asked.
 */
package login

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.quararo.login.country.PickCountryActivity
import country.CountryPresenterProvider
import country.PickCountryInjector
import javax.inject.Provider

/** The screen registry's factory for [PickCountryActivity]: a new view model per get(), from [PickCountryDependencies]. */
object PickCountryActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        val dependencies = ComponentLookup.getComponent<PickCountryDependencies>(destination as Activity)
        // The lambdas delay each dependency call until the provider builds a view model.
        val viewModelProvider = CountryPresenterProvider.create(
            Provider { dependencies.countryFlowSource() },
            Provider { dependencies.getDefaultSettings() },
            Provider { dependencies.settingsCacheClearer() },
            Provider { dependencies.memoryClearer() },
            Provider { dependencies.countryStore() },
        )
        // The activity gets the provider, not a built view model; any other activity type fails
        // the cast.
        return object : ActivityInjector {
            override fun inject(activity: Activity) =
                PickCountryInjector.injectViewModel(activity as PickCountryActivity, viewModelProvider)
        }
    }
}
