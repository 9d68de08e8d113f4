/*
 * Writes a completed order's joined addresses and completion date into an item binding, using
 * empty text for any missing value.
 */
package app.support

import app.prompt.CompletedOrder
import databinding.ItemCompletedOrderBinding
import resources.R

fun ItemCompletedOrderBinding.bindAddress(order: CompletedOrder?) {
    val intermediateText = lazy {
        root.context.getString(R.string.str_intermediate)
    }
    // The separator resource is read only when addresses is non-null; a null mainAddress yields an
    // empty segment between separators.
    textAddresses.text = order?.addresses?.joinToString(" ${intermediateText.resolveText()} ") {
        it.mainAddress ?: ""
    } ?: ""
    textDate.text = order?.dateCompletion ?: ""
}

private fun Lazy<String>.resolveText() = value

/** [bindAddress] under the object form its callers use. */
object AddressBinder {
    fun bindAddress(binding: ItemCompletedOrderBinding, order: CompletedOrder?) = binding.bindAddress(order)
}
