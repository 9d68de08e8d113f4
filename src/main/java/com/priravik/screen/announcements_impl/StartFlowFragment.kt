/*
 * Acts as the entry screen of the announcements flow. Once its view exists, it reads the launching
 * activity's intent extras. If they identify one announcement, it navigates straight to that
 * announcement. Otherwise it navigates to the default announcements destination.
 */
package com.priravik.screen.announcements_impl

import android.os.Bundle
import android.view.View
import announcements.Layouts
import app.ui.extensions.navigateIfDestinationExists
import app.resources3.StringIds
import ui.BaseViewFragment

class StartFlowFragment : BaseViewFragment(Layouts.fragmentStartFlow) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!openFromExtras(activity?.intent?.extras)) {
            navigateIfDestinationExists(AnnouncementActions.createDefaultAction())
        }
    }

    // Opens a single announcement when the launch extras carry both its organization and its id.
    private fun openFromExtras(extras: Bundle?): Boolean {
        // Null or empty extras skip parsing and return false, which sends the caller to the
        // default action.
        if (extras?.isEmpty == false) {
            var id = 0L
            var orgId = ""
            // Keys are compared ignoring case, so "ID" or "OrgId" also match. If two keys match
            // the same name, the one visited last wins.
            extras.keySet().forEach {
                when {
                    it.equals("orgid", true) -> orgId = extras.getString(it, "")
                    // The id must arrive as a string that parses to a Long, for example "42" gives
                    // 42L. A value such as "abc" becomes 0.
                    it.equals("id", true) -> id = extras.getString(it, "").toLongOrNull() ?: 0L
                }
            }
            // Zero doubles as "no id", so an id of 0 or a blank organization falls back to the
            // default navigation.
            if (id != 0L && orgId.isNotBlank()) {
                // The title always comes from a fixed string resource, not from the extras.
                val title = getString(StringIds.announcement)
                navigateIfDestinationExists(AnnouncementActions.createStartAction(orgId, id, title))
                return true
            }
        }
        return false
    }

    companion object
}
