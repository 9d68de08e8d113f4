/*
 * Builds the injector for ObdaRiaActivity: it finds the dependencies through the activity, and
 * each inject call fills the base members and then a provider of its view model.
 */
package zonesgroups

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.quararo.zones_groups.obdaria.ObdaRiaActivity
import javax.inject.Provider

/** The screen registry's factory for [ObdaRiaActivity]: BaseActivity's members and its view model from [ObdaRiaDependencies]. */
object ObdaRiaActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        // The destination must be an Activity, or this cast throws ClassCastException.
        val dependencies = ComponentLookup.getComponent<ObdaRiaDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                val tariffs = activity as ObdaRiaActivity
                BaseScreenInjector.inject(tariffs, dependencies)
                // Each get calls filterTariffsViewModel again; the provider does not cache a
                // result.
                tariffs.viewModelProvider = Provider { dependencies.filterTariffsViewModel() }
            }
        }
    }
}
