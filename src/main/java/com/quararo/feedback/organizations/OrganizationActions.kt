/*
 * Builds the two navigation actions that lead away from the organizations screen: one toward
 * creating an organization and one toward types. Callers get them only through the companion
 * factories. Those factories return NavDirections, so the private classes stay hidden. Each action
 * takes its destination from IdIds through actionId. Each read of arguments packs the fields into
 * a fresh Bundle under string keys, so the receiving screen must read the same keys. equals,
 * hashCode and toString cover every constructor field, so two actions built from equal values
 * compare equal.
 */
package com.quararo.feedback.organizations

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.quararo.feedback.CreateFeedbackFlow
import app.orderdetail.IdIds
import java.io.Serializable

public abstract class OrganizationActions {
    /**
     * An immutable action carrying all five values, including typeId, which the type action lacks.
     * Its fields are read only by arguments, equals, hashCode and toString.
     */
    private class CreateOrganizationAction(
        private val flow: CreateFeedbackFlow,
        private val organizationId: Long,
        private val typeId: Long,
        private val baseId: Long,
        private val organizationName: String?,
    ) : NavDirections {
        override val actionId: Int get() = IdIds.actionOrganizationsToCreate

        /**
         * Builds a new Bundle on every read, so changing one returned bundle does not affect this
         * action or later reads. A null organizationName is stored as a null string under its key.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // The flow is stored as Parcelable when possible, otherwise as Serializable
            if (Parcelable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java)) {
                // The check above tests the declared class, not the instance, so the same branch
                // runs on every call. The cast cannot fail for the non-null flow.
                result.putParcelable("flow", this.flow as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java)) {
                result.putSerializable("flow", this.flow as Serializable)
            } else {
                // Reached only if CreateFeedbackFlow implements neither interface, and then every
                // read of arguments throws.
                throw UnsupportedOperationException(CreateFeedbackFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putLong("baseId", this.baseId)
            result.putLong("organizationId", this.organizationId)
            result.putString("organizationName", this.organizationName)
            result.putLong("typeId", this.typeId)
            return result
        }

        /**
         * Compares field by field, using flow's own equals for the flow. Two null names count as
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CreateOrganizationAction) {
                return false
            }

            if (flow != other.flow) {
                return false
            }
            if (organizationId != other.organizationId) {
                return false
            }
            if (typeId != other.typeId) {
                return false
            }
            if (baseId != other.baseId) {
                return false
            }
            return organizationName == other.organizationName
        }

        /**
         * Folds the fields in the same order as equals, multiplying by 31 at each step, so equal
         * actions get equal hashes. A null name adds 0. Example: if flow hashes to 1 and
         * organizationId is 5 (Long 5 hashes to 5), the second step gives 31 * 1 + 5 = 36.
         */
        override fun hashCode(): Int {
            var result = flow.hashCode()
            result = 31 * result + organizationId.hashCode()
            result = 31 * result + typeId.hashCode()
            result = 31 * result + baseId.hashCode()
            result = 31 * result + (organizationName?.hashCode() ?: 0)
            return result
        }

        /**
         * The label names the action rather than the class, so logs show
         * ActionOrganizationsToCreate.
         */
        override fun toString(): String {
            return "ActionOrganizationsToCreate(" +
                "flow=" + flow + ", " +
                "organizationId=" + organizationId + ", " +
                "typeId=" + typeId + ", " +
                "baseId=" + baseId + ", " +
                "organizationName=" + organizationName +
            ")"
        }
    }

    /**
     * Same shape as CreateOrganizationAction but without typeId, so its equals, hashCode and
     * toString skip that field.
     */
    private class OrganizationTypeAction(
        private val flow: CreateFeedbackFlow,
        private val organizationId: Long,
        private val baseId: Long,
        private val organizationName: String?,
    ) : NavDirections {
        override val actionId: Int get() = IdIds.actionOrganizationsToTypes

        public override val arguments: Bundle get() {
            val result = Bundle()
            // The flow is stored as Parcelable when possible, otherwise as Serializable
            if (Parcelable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java)) {
                // Uses the same "flow" key and the same Parcelable-first choice as the create
                // action, so both destinations read the flow the same way.
                result.putParcelable("flow", this.flow as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java)) {
                result.putSerializable("flow", this.flow as Serializable)
            } else {
                // As in the create action, every read of arguments throws if CreateFeedbackFlow is
                // neither Parcelable nor Serializable.
                throw UnsupportedOperationException(CreateFeedbackFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // Unlike CreateOrganizationAction.arguments, this writes no "typeId" key.
            result.putLong("baseId", this.baseId)
            result.putLong("organizationId", this.organizationId)
            result.putString("organizationName", this.organizationName)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is OrganizationTypeAction) {
                return false
            }

            if (flow != other.flow) {
                return false
            }
            if (organizationId != other.organizationId) {
                return false
            }
            if (baseId != other.baseId) {
                return false
            }
            return organizationName == other.organizationName
        }

        /**
         * Uses the same 31-based folding as the create action, minus typeId, which keeps it
         * consistent with this class's equals.
         */
        override fun hashCode(): Int {
            var result = flow.hashCode()
            result = 31 * result + organizationId.hashCode()
            result = 31 * result + baseId.hashCode()
            result = 31 * result + (organizationName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionOrganizationsToTypes(" +
                "flow=" + flow + ", " +
                "organizationId=" + organizationId + ", " +
                "baseId=" + baseId + ", " +
                "organizationName=" + organizationName +
            ")"
        }
    }

    /**
     * The only way to obtain these actions from outside. Both factories require flow and
     * organizationId.
     */
    public companion object {
        /**
         * Returns NavDirections, so callers never see the private class. baseId defaults to 0 and
         * organizationName to null, and arguments still writes both to the bundle.
         */
        public fun createOrganizationsToCreate(
            flow: CreateFeedbackFlow,
            organizationId: Long,
            typeId: Long,
            baseId: Long = 0,
            organizationName: String? = null,
        ): NavDirections = CreateOrganizationAction(
            flow = flow,
            organizationId = organizationId,
            typeId = typeId,
            baseId = baseId,
            organizationName = organizationName
        )

        /**
         * Like createOrganizationsToCreate but takes no typeId. baseId defaults to 0 and
         * organizationName to null, and both are still written to the bundle.
         */
        public fun createOrganizationsToTypes(
            flow: CreateFeedbackFlow,
            organizationId: Long,
            baseId: Long = 0,
            organizationName: String? = null,
        ): NavDirections = OrganizationTypeAction(
            flow = flow,
            organizationId = organizationId,
            baseId = baseId,
            organizationName = organizationName
        )
    }
}
