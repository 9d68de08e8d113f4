/*
 * Builds the navigation action from the organizations screen to the announcements screen, carrying
 * the chosen organization's id, name and one-organization flag. Callers go through the companion's
 * toAnnouncements, which is the only way to create the private action class. That class supplies
 * the fixed action id and packs its three fields into a new Bundle each time arguments is read.
 */
package com.priravik.screen.announcements_impl.organizations

import androidx.navigation.NavDirections

import android.os.Bundle

import com.priravik.screen.announcements_impl.R

internal abstract class OrganizationsDirections {

    companion object {

        fun toAnnouncements(
            organizationId: String,
            organizationName: String,
            isOneOrganization: Boolean
        ): NavDirections {
            return ActionOrganizationsToAnnouncements(
                organizationId = organizationId,
                organizationName = organizationName,
                isOneOrganization = isOneOrganization
            )
        }

    }

    /**
     * As a data class, two actions built from equal arguments compare equal.
     */
    private data class ActionOrganizationsToAnnouncements(
        private val organizationId: String,
        private val organizationName: String,
        private val isOneOrganization: Boolean
    ) : NavDirections {

        override val actionId: Int get() = R.id.action_Organizations_to_Announcements

        override val arguments: Bundle get() {
            val arguments = Bundle()
            // These key strings are the only link to the receiving side, which must read the same
            // names.
            arguments.putString("organizationId", organizationId)
            arguments.putString("organizationName", organizationName)
            arguments.putBoolean("isOneOrganization", isOneOrganization)
            return arguments
        }
    }

}
