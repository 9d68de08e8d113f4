/*
 * Builds the navigation action from the announcements list to one announcement's details. It packs
 * the three values into a Bundle under the keys that AnnouncementDetailsFragmentArgs reads back.
 */
package com.priravik.screen.announcements_impl.list

import androidx.navigation.NavDirections
import android.os.Bundle
import com.priravik.screen.announcements_impl.R

public abstract class ActionAnnouncementsToAnnouncementDirections {
  companion object FACTORY {
    fun actionToAnnouncement(
      organizationId: String,
      announcementId: Long,
      announcementTitle: String,
    ): NavDirections = ActionAnnouncementsToAnnouncement(organizationId, announcementId,
        announcementTitle)

  }

  private data class ActionAnnouncementsToAnnouncement(
    val organizationId: String,
    val announcementId: Long,
    val announcementTitle: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_announcements_to_announcement

    /**
     * A new Bundle is built on every read, so changes to a returned bundle don't affect the action
     * or later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("organizationId", this.organizationId)
        result.putLong("announcementId", this.announcementId)
        result.putString("announcementTitle", this.announcementTitle)
        return result
      }
  }
}
