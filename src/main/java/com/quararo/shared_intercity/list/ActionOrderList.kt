/*
 * Builds the navigation actions that leave the order list, each pairing an ActionTypes id with a
 * Bundle of arguments. The two implementations are private, so callers obtain them only through
 * the companion factories and see plain NavDirections. The arguments getters build a fresh Bundle
 * on every read from the fields held by the data class.
 */
package com.quararo.shared_intercity.list

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.ActionTypes
import androidx.navigation.NavDirections
import java.io.Serializable

sealed class ActionOrderList {
    /**
     * The destination reads its single argument under the key "orderId".
     */
    private data class ActionOrderListToOrderInfo(
        private val orderId: Long
    ): NavDirections{
        override val actionId: Int = ActionTypes.ORDER_INFO

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("orderId", orderId)
            }
    }
    private data class ActionOrderListToCreateOrder(
        private val deeplink: Intent?,
        private val orderId: Long
    ): NavDirections{
        override val actionId: Int = ActionTypes.CREATE_ORDER

        /**
         * Intent implements Parcelable, so the first branch is the one taken, and a null deeplink
         * is stored as a null value under "deeplink" next to "orderId".
         */
        override val arguments: Bundle
            get(){
                return Bundle().also { bundle ->
                    bundle.putLong("orderId", orderId)
                    when {
                        Parcelable::class.java.isAssignableFrom(Intent::class.java) -> {
                            bundle.putParcelable("deeplink", this.deeplink as Parcelable?)
                        }
                        Serializable::class.java.isAssignableFrom(Intent::class.java) -> {
                            bundle.putSerializable("deeplink", this.deeplink as Serializable?)
                        }
                        else -> {
                            throw UnsupportedOperationException(Intent::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                    }
                }
            }
    }
    companion object{
        fun toOrderInfo(orderId: Long): NavDirections{
            return ActionOrderListToOrderInfo(orderId)
        }
        /**
         * If orderId is omitted, the bundle carries 0 for "orderId".
         */
        fun toCreateOrder(deeplink: Intent?, orderId: Long = 0): NavDirections{
            return ActionOrderListToCreateOrder(deeplink, orderId)
        }
    }
}
