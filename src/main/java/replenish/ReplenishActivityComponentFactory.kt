/*
 * Builds the injector for the balance top-up screen. create looks up ReplenishDependencies from
 * the activity it is given. The returned injector passes the activity and those dependencies to
 * BaseScreenInjector, then makes three ReplenishActivityInjector calls with the web view launcher,
 * currency symbol reader and view model factory.
 */
package replenish

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.quararo.replenish.ReplenishActivity
import com.quararo.replenish.ReplenishActivityInjector

/** The screen registry's factory for [ReplenishActivity]: BaseActivity's members and its own from [ReplenishDependencies]. */
object ReplenishActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        // The cast throws ClassCastException unless create gets an Activity; the lookup runs once,
        // and every later inject call reuses its result.
        val dependencies = ComponentLookup.getComponent<ReplenishDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                // inject may receive another activity than create did; it must be a
                // ReplenishActivity, or the cast throws.
                val replenish = activity as ReplenishActivity
                BaseScreenInjector.inject(replenish, dependencies)
                ReplenishActivityInjector.injectLauncher(replenish, dependencies.webViewLauncher())
                ReplenishActivityInjector.injectPresenter(replenish, dependencies.currencySymbolReader())
                ReplenishActivityInjector.injectRouter(replenish, dependencies.replenishViewModelFactory())
            }
        }
    }
}
