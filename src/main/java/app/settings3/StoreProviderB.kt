package app.settings3

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Provider class to get a viewmodel store. */
class StoreProviderB(private val owner: kotlin.Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
	/**
	 * Reading value forces ownerLazy once; the store then comes from that owner.
	 */
	override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
