/*
 * Builds navigation directions for the move from the action list to the details screen. The
 * factory wraps a code string in a private NavDirections whose arguments bundle carries it under
 * the "code" key.
 */
package com.quararo.system_notifications

import android.os.Bundle
import androidx.navigation.NavDirections
import navgraph.NavIds

abstract class ActionListToDetailsDestination {

    private class ActionListToDetailsArgs(
        private val code: String
    ) : NavDirections {

        override val actionId: Int = NavIds.ActionListToDetails

        /**
         * A new Bundle is built on every read, so each caller gets its own copy.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putString("code", code)

                return bundle
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionListToDetailsArgs) return false
            if (code != other.code) return false

            return true
        }

        /**
         * Hashes only the code, as equals compares only the code, so equal directions hash alike.
         */
        override fun hashCode() : Int {
            return code.hashCode()
        }

        override fun toString(): String = "ActionListToDetails(code=$code)"
    }


    companion object Factory {

        fun createArgs(code: String): NavDirections = ActionListToDetailsArgs(code)
    }
}
