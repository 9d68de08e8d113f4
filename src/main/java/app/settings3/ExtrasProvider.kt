package app.settings3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Extras from [extrasProducer], else the owner's default creation extras, else empty extras. */
class ExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
	/**
	 * extrasProducer wins when given; only otherwise is ownerLazy forced, and owners lacking
	 * default factories yield empty extras.
	 */
	override fun invoke(): CreationExtras = extrasProducer?.invoke()
		?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
