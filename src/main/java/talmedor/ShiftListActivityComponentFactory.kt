/*
 * Builds the shift list screen's injector: it finds the dependencies through the activity, and
 * each inject call fills the base members and then a view model provider.
 */
package talmedor

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.priravik.screen.buy_shift_impl.ShiftListActivity
import javax.inject.Provider

/** The screen registry's factory for [ShiftListActivity]: BaseActivity's members and its view model from [ShiftListDependencies]. */
object ShiftListActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        // The destination must be an Activity, or this cast throws ClassCastException.
        val dependencies = ComponentLookup.getComponent<ShiftListDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                val shifts = activity as ShiftListActivity
                BaseScreenInjector.inject(shifts, dependencies)
                // Each get on this provider calls talmeDorViewModel, so two gets give two new view
                // models.
                shifts.viewModelProvider = Provider { dependencies.talmeDorViewModel() }
            }
        }
    }
}
