/*
 * Builds navigation directions for organization screens: the companion factory returns either an
 * argument-free default action or a private data class that carries an organization id and puts it
 * into a new Bundle on every read of arguments.
 */
package com.quararo.services

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navgraph.NavIds

sealed class OrganizationActions {
    companion object ActionFactory {
        fun createDefault(): NavDirections {
            return ActionOnlyNavDirections(NavIds.actionDefault)
        }

        fun createOrganization(organizationId: Long): NavDirections {
            return ActionOrganization(organizationId)
        }
    }

    /**
     * As a data class, two instances holding the same id compare equal.
     */
    private data class ActionOrganization(private val organizationId: Long) : NavDirections {
        override val actionId: Int = NavIds.actionOrganization

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("organizationId", organizationId)
                return result
            }
    }
}
