package app.settings3

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Provider class to get a viewmodel store. */
class StoreProviderD(private val owner: kotlin.Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
	/**
	 * Forces ownerLazy on first call, then returns that owner's store each time.
	 */
	override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
