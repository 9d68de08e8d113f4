/*
 * Builds the navigation directions that lead from the order detail screen either to an actions
 * screen for one order or to a feedback-creation screen. Each private class implements
 * NavDirections by pairing a fixed action id with an argument Bundle that is built afresh on every
 * read, and it compares by value, so two directions with equal arguments are equal and hash alike.
 * Callers get instances only through the companion factories, which return the NavDirections
 * interface.
 */
package com.priravik.driver.feature.order.detail

import androidx.navigation.NavDirections
import app.orderdetail.IdIds
import com.quararo.feedback.CreateFeedbackFlow

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

abstract class OrderDetailActions {

    /**
     * Direction to the actions destination; its only argument is the order id, stored under the
     * key "order_id".
     */
    private class ToActionsAction(

        private val orderId: Long

    ) : NavDirections {

        override val actionId get() = IdIds.action_map_to_actions

        /**
         * A new Bundle is made on every access, so changing one returned bundle leaves later reads
         * untouched.
         */
        override val arguments: Bundle get() {
            var bundle: Bundle = Bundle()
            bundle.putLong("order_id", this.orderId)
            return bundle
        }

        /**
         * Equality rests on the class and orderId alone: two instances built with orderId 42 are
         * equal, and both hash to 42L.hashCode().
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false
            other as ToActionsAction
            if (orderId != other.orderId) return false
            return true
        }

        override fun hashCode(): Int {
            return orderId.hashCode()
        }

        override fun toString(): String {
            return "ActionMapToActions(orderId=$orderId)"
        }
    }

    /**
     * Direction to feedback creation; organizationName may be null, and the other three values are
     * always present.
     */
    private class ToCreateFeedbackAction(

        private val flow: CreateFeedbackFlow,

        private val organizationId: Long,

        private val baseId: Long,

        private val organizationName: String?

    ) : NavDirections {

        override val actionId get() = IdIds.action_map_to_create_feedback

        /**
         * The destination must read the same four keys written here: "flow", "baseId",
         * "organizationId" and "organizationName".
         */
        override val arguments: Bundle get() {
            var bundle: Bundle = Bundle()
            // The test runs on the declared type CreateFeedbackFlow, not on the runtime value, so
            // every flow takes the same branch. Java enums are Serializable, so an enum lands in
            // the second branch. If neither check passes, reading arguments throws each time.
            if(Parcelable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java)) {
                bundle.putParcelable("flow", this.flow as Parcelable)
            } else if(Serializable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java)) {
                bundle.putSerializable("flow", this.flow as Serializable)
            } else {
                throw UnsupportedOperationException(CreateFeedbackFlow::class.java.name +
                                                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            bundle.putLong("baseId", this.baseId)
            bundle.putLong("organizationId", this.organizationId)
            // A null organizationName is still written, so the key is present and holds null.
            bundle.putString("organizationName", this.organizationName)
            return bundle
        }

        /**
         * All four fields must match; organizationName is compared with ==, so two null names
         * count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false
            other as ToCreateFeedbackAction
            if (flow != other.flow) return false
            if (organizationId != other.organizationId) return false
            if (baseId != other.baseId) return false
            if (organizationName != other.organizationName) return false
            return true
        }

        /**
         * Fields are combined in constructor order with a factor of 31, and a null name adds 0, so
         * instances that are equal also hash equal.
         */
        override fun hashCode(): Int {
            var result = flow.hashCode()
            result = 31 * result + organizationId.hashCode()
            result = 31 * result + baseId.hashCode()
            result = 31 * result + (organizationName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionMapToCreateFeedback(flow=$flow, organizationId=$organizationId, baseId=$baseId, organizationName=$organizationName)"
        }
    }

    companion object {

        /**
         * These factories return NavDirections, so callers never depend on the private action classes.
         */
        fun toActions(orderId: Long): NavDirections = ToActionsAction(orderId)

        /**
         * Arguments pass to the constructor in the order shown; the Bundle writes baseId before
         * organizationId, but readers go by key, not by order.
         */
        fun toCreateFeedback(
            flow: CreateFeedbackFlow,
            organizationId: Long,
            baseId: Long,
            organizationName: String?
        ): NavDirections = ToCreateFeedbackAction(flow, organizationId, baseId, organizationName)
    }
}
