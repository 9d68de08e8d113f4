/*
 * Builds the navigation directions used to leave the feedback list. Each companion factory returns
 * a NavDirections that pairs an action id from IdIds with the arguments for that action. The types
 * action carries a flow, an organization id, a base id and an optional organization name. The chat
 * action carries only a feedback id, and the start action carries no arguments. The arguments
 * bundles are rebuilt on every read, and equals and hashCode use the same fields that go into the
 * bundle, so directions built from equal inputs compare as equal.
 */
package com.quararo.feedback.list.container

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quararo.feedback.CreateFeedbackFlow
import java.io.Serializable
import app.orderdetail.IdIds

abstract class FeedbackDirections {
    /**
     * Private so callers can only get it through actionFeedbacksToTypes, which fills in the
     * defaults for baseId and organizationName.
     */
    private class ActionFeedbacksToTypes(
        private val flow: CreateFeedbackFlow,
        private val organizationId: Long,
        private val baseId: Long,
        private val organizationName: String?
    ) : NavDirections {
        override val actionId: Int = IdIds.actionFeedbacksToTypes

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The branch depends on the declared class, not on the instance, so every call
                // takes the same branch: Parcelable is tried first and Serializable second. If
                // CreateFeedbackFlow implements neither, nothing fails when the directions are
                // built; the UnsupportedOperationException is thrown only when arguments is read.
                if (Parcelable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java)) {
                    result.putParcelable("flow", this.flow as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java)) {
                    result.putSerializable("flow", this.flow as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        "${CreateFeedbackFlow::class.java.name} must implement Parcelable or " +
                                "Serializable or must be an Enum."
                    )
                }
                // These keys must match the names the destination reads back. organizationName is
                // put even when it is null, so the key is always present.
                result.putLong("baseId", this.baseId)
                result.putLong("organizationId", this.organizationId)
                result.putString("organizationName", this.organizationName)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ActionFeedbacksToTypes) {
                return false
            }
            if (this.flow != other.flow) {
                return false
            }
            if (this.organizationId != other.organizationId) {
                return false
            }
            if (this.baseId != other.baseId) {
                return false
            }
            if (this.organizationName != other.organizationName) {
                return false
            }
            return true
        }

        /**
         * Folds the four fields that equals compares, multiplying by 31 at each step. A null name
         * adds 0, so any two instances that equals accepts get the same hash.
         */
        override fun hashCode(): Int {
            var result = this.flow.hashCode()
            result = 31 * result + this.organizationId.hashCode()
            result = 31 * result + this.baseId.hashCode()
            result = 31 * result + (this.organizationName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionFeedbacksToTypes(" +
                    "flow=${this.flow}, " +
                    "organizationId=${this.organizationId}, " +
                    "baseId=${this.baseId}, " +
                    "organizationName=${this.organizationName}" + ")"
        }
    }

    private class ActionFeedbacksToChat(
        private val feedbackId: Long
    ) : NavDirections {
        /**
         * Only the feedback id travels with this action.
         */
        override val actionId: Int = IdIds.actionFeedbacksToChat

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("feedbackId", this.feedbackId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ActionFeedbacksToChat) {
                return false
            }
            if (this.feedbackId != other.feedbackId) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = this.feedbackId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionFeedbacksToChat(" +
                    "feedbackId=${this.feedbackId}" + ")"
        }
    }

    companion object {
        /**
         * Carries only the action id, so the destination receives no arguments.
         */
        fun actionFeedbacksToStart(): NavDirections = ActionOnlyNavDirections(IdIds.actionFeedbacksToStart)

        /**
         * baseId defaults to 0L and organizationName to null, so all four keys are always written.
         * For example, actionFeedbacksToTypes(flow, 5) yields organizationId 5, baseId 0 and a
         * null name.
         */
        fun actionFeedbacksToTypes(
            flow: CreateFeedbackFlow,
            organizationId: Long,
            baseId: Long = 0L,
            organizationName: String? = null
        ): NavDirections = ActionFeedbacksToTypes(
            flow = flow,
            organizationId = organizationId,
            baseId = baseId,
            organizationName = organizationName
        )

        fun actionFeedbacksToChat(feedbackId: Long): NavDirections = ActionFeedbacksToChat(
            feedbackId = feedbackId
        )
    }
}
