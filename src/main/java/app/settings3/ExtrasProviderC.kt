package app.settings3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Extras from [extrasProducer], else the owner's default creation extras, else empty extras. */
class ExtrasProviderC(private val extrasProducer: (() -> CreationExtras)?, private val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
	/**
	 * A given extrasProducer is always used, leaving ownerLazy unread; otherwise default or empty
	 * extras apply.
	 */
	override fun invoke(): CreationExtras = extrasProducer?.invoke()
		?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
