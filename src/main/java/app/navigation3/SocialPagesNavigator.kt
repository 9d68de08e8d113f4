/*
 * Opens SocialPagesActivity and decides whether the social pages entry is enabled.
 */
package app.navigation3

import android.content.Context
import app.config.AppConfig
import app.intent.createIntent
import app.memory.SystemParameterSource
import app.social_pages.SocialPagesFeature
import com.priravik.screen.social_pages_impl.SocialPagesActivity

class SocialPagesNavigator(
    private val configurationApk: AppConfig,
    private val getSystemParameter: SystemParameterSource
) : SocialPagesFeature {
    override fun openSocialPages(context: Context) {
        val intent = createIntent()
        intent.setClass(context, SocialPagesActivity::class.java)
        context.startActivity(intent)
    }

    override fun isEnabled(): Boolean {
        // The AppConfig push switch gates the feature, and while it is off the system parameter is
        // never read.
        if (!configurationApk.isPushEnabled) {
            return false
        }
        val setting = getSystemParameter.get("show_social_links")
        // Only the exact value "1" enables the entry. A missing parameter, a null value or a value
        // such as "true" all give false.
        return setting?.value == "1"
    }
}
