package app.di11

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelLazy

// The instance created by the factory lives as long as the activity's ViewModel scope.
fun ComponentActivity.viewModelOf(
    factory: () -> Destination
): Destination {
    // The holder is kept in the activity's store, so a recreated activity gets the same
    // Destination.
    return resolveStore(
        ViewModelLazy(
            ScopedHolder::class,
            storeProducer = { viewModelStore },
            factoryProducer = { defaultViewModelProviderFactory },
            extrasProducer = { defaultViewModelCreationExtras })
    ).getOrCreate(factory)
}

private fun resolveStore(m: Lazy<ScopedHolder>): ScopedHolder {
    return m.value
}
