package com.priravik.screen.announcements_impl.organizations

import Q0.m_2

import android.os.Bundle

import com.priravik.screen.announcements_impl.R

internal abstract class OrganizationsDirections {

    companion object {

        fun toAnnouncements(
            organizationId: String,
            organizationName: String,
            isOneOrganization: Boolean
        ): m_2 {
            return ActionOrganizationsToAnnouncements(
                organizationId = organizationId,
                organizationName = organizationName,
                isOneOrganization = isOneOrganization
            )
        }

    }

    /**
     * Because this is a data class, two instances with the same three values are equal.
     */
    private data class ActionOrganizationsToAnnouncements(
        private val organizationId: String,
        private val organizationName: String,
        private val isOneOrganization: Boolean
    ) : m_2 {

        override fun a(): Int = R.id.action_Organizations_to_Announcements

        override fun b(): Bundle {
            val arguments = Bundle()
            // These keys must match the argument names that the destination of this action reads.
            // A renamed key leaves that argument unset.
            arguments.putString("organizationId", organizationId)
            arguments.putString("organizationName", organizationName)
            arguments.putBoolean("isOneOrganization", isOneOrganization)
            return arguments
        }
    }

}
