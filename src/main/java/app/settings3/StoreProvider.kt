package app.settings3

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Provider class to get a viewmodel store. */
class StoreProvider(private val owner: kotlin.Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
	/**
	 * The first call initializes the lazy owner; later calls reuse that same owner.
	 */
	override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
