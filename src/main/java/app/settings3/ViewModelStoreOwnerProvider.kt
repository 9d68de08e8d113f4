package app.settings3

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Wraps provider so its result is exposed through the ViewModelStoreOwner function type.
 */
class ViewModelStoreOwnerProvider(
    private val provider: () -> Any?,
) : () -> ViewModelStoreOwner {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
