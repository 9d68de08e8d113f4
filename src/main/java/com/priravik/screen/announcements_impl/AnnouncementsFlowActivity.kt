/*
 * Hosts the announcements flow by setting its layout through BaseActivity's setContentViewSafe
 * once the base onCreate has run.
 */
package com.priravik.screen.announcements_impl

import android.os.Bundle
import announcements.Layouts
import com.priravik.driver.ui.activities.BaseActivity

class AnnouncementsFlowActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSafe(Layouts.activityAnnouncementsFlow, false, true)
    }
}
