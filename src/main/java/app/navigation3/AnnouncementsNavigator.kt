/*
 * Exposes AnnouncementsFlowActivity as the announcements screen, giving callers its class for
 * routing by class and a method that starts it.
 */
package app.navigation3

import android.content.Context
import app.announcements.AnnouncementsFeature
import app.intent.createIntent
import com.priravik.screen.announcements_impl.AnnouncementsFlowActivity

class AnnouncementsNavigator : AnnouncementsFeature {
    override fun getActivityClass(): Class<*> {
        return AnnouncementsFlowActivity::class.java
    }

    override fun openAnnouncements(context: Context) {
        // createIntent supplies the base intent, and setClass makes it explicit for
        // AnnouncementsFlowActivity.
        val intent = createIntent()
        intent.setClass(context, AnnouncementsFlowActivity::class.java)
        context.startActivity(intent)
    }
}
