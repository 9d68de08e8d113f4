/*
 * Ties a Destination to an activity's ViewModel store through a ScopedHolder, so repeated lookups
 * for that activity return the same instance.
 */
package app.di11

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelLazy

object ViewModelLookup {
    // The instance created by the factory lives as long as the activity's ViewModel scope.
    fun viewModelOf(
        activity: ComponentActivity,
        factory: () -> Destination
    ): Destination {
        // The factory runs only on the first lookup; later calls, even with another factory, get
        // the stored instance.
        return resolveStore(
            ViewModelLazy(
                ScopedHolder::class,
                storeProducer = { activity.viewModelStore },
                factoryProducer = { activity.defaultViewModelProviderFactory },
                extrasProducer = { activity.defaultViewModelCreationExtras })
        ).getOrCreate(factory)
    }

    private fun resolveStore(m: Lazy<ScopedHolder>): ScopedHolder {
        return m.value
    }
}
