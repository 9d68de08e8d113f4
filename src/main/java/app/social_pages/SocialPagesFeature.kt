package app.social_pages

import android.content.Context

/** Opens the social pages, where they are enabled. */
interface SocialPagesFeature {
    fun openSocialPages(context: Context)

    fun isEnabled(): Boolean
}
