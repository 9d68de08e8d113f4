/*
 * Builds the navigation directions for the announcements flow. One kind opens a single
 * announcement and packs its organization, id and title into a Bundle. The other goes to the
 * default announcements destination with no arguments. Callers hand the result to the navigation
 * component.
 */
package com.priravik.screen.announcements_impl

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.Ids

abstract class AnnouncementActions {
    companion object {
        fun createStartAction(organizationId: String, announcementId: Long, announcementTitle: String): NavDirections {
            return ActionStartToAnnouncement(organizationId, announcementId, announcementTitle)
        }
        fun createDefaultAction(): NavDirections =
            ActionOnlyNavDirections(Ids.actionStartToAnnouncements)
    }

    /**
     * The Bundle keys are plain strings, so they must match the argument names declared for this
     * action's destination, or that argument is missing there.
     */
    private data class ActionStartToAnnouncement(
        val organizationId: String, val announcementId: Long, val announcementTitle: String
    ) : NavDirections {
        override val actionId: Int = Ids.actionStartToAnnouncement
        /**
         * This is a getter, so each read builds a fresh Bundle from the current fields.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putString("organizationId", organizationId)
                bundle.putLong("announcementId", announcementId)
                bundle.putString("announcementTitle", announcementTitle)
                return bundle
            }
    }
}
