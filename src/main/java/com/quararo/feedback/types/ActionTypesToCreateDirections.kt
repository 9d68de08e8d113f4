/*
 * Builds the navigation action from the types screen to the create screen: actionSelectedToCreate
 * wraps its five values in a private NavDirections with id R.id.action_types_to_create. The
 * arguments bundle is rebuilt from those values each time it is read. Nothing outside can subclass
 * or instantiate the outer class, as its constructor is private.
 */
package com.quararo.feedback.types

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quararo.feedback.CreateFeedbackFlow
import com.quararo.feedback.R
import java.io.Serializable

abstract class ActionTypesToCreateDirections private constructor() {
    private data class ActionTypesToCreate(
        val flow: CreateFeedbackFlow,
        val organizationId: Long,
        val typeId: Long,
        val baseId: Long,
        val organizationName: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_types_to_create
        /**
         * The flow is stored as Parcelable when CreateFeedbackFlow implements Parcelable, and as
         * Serializable otherwise. The test is on the class, not the value, so if it is neither,
         * every read throws. All five keys are always written, and organizationName is written
         * even when it is null.
         */
        override val arguments: Bundle
            get() {
            val result: Bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java)) {
                result.putParcelable("flow", this.flow as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java)) {
                result.putSerializable("flow", this.flow as Serializable)
            } else {
                throw UnsupportedOperationException("${CreateFeedbackFlow::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putLong("baseId", this.baseId)
            result.putLong("organizationId", this.organizationId)
            result.putString("organizationName", this.organizationName)
            result.putLong("typeId", this.typeId)
            return result
        }
    }

    companion object {
        /**
         * The returned object only holds the values, so nothing is checked or bundled until its
         * arguments are read.
         */
        fun actionSelectedToCreate(
            flow: CreateFeedbackFlow,
            organizationId: Long,
            typeId: Long,
            baseId: Long,
            organizationName: String?
        ): NavDirections {
            return ActionTypesToCreate(
                flow = flow,
                organizationId = organizationId,
                typeId = typeId,
                baseId = baseId,
                organizationName = organizationName
            )
        }
    }
}
