package app.settings3

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Provider class to get a viewmodel store. */
class StoreProviderC(private val owner: kotlin.Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
	/**
	 * The owner lazy initializes on first use; subsequent calls read the same store owner.
	 */
	override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
