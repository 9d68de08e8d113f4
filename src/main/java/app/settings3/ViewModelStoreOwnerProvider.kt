package app.settings3

import androidx.lifecycle.ViewModelStoreOwner as o0_2

/**
 * Wraps provider so its result is exposed through the o0_2 function type.
 */
class ViewModelStoreOwnerProvider(
    private val provider: () -> Any?,
) : () -> o0_2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): o0_2 = provider() as o0_2
}
