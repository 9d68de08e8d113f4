/*
 * Pairs a payment method with a selection flag, keyed by the method's `toString()`.
 */
package app.replenish

import app.instructions.KeyedItem
import com.priravik.remote.dto.PaymentMethod

data class PaymentMethodItem(
        val method: PaymentMethod,
        val isSelected: Boolean
): KeyedItem(method.toString())
