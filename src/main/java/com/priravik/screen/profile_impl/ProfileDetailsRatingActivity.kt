package com.priravik.screen.profile_impl

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.profile.analytics.ProfileAnalytics
import app.ui.helpers.setBackNavigationRes
import com.priravik.driver.ui.activities.BaseActivity
import com.quararo.web.WebViewLauncher
import javax.inject.Inject

/**
 * Rating details, opened from the rating row of the driver's profile (DriverInfoActivity). Its
 * component (ProfileDetailsRatingComponent) fills the base activity's providers, the profile
 * analytics and the web launcher.
 */
class ProfileDetailsRatingActivity : BaseActivity() {

    @Inject
    lateinit var analytics: ProfileAnalytics

    @Inject
    lateinit var webFeature: WebViewLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProfileLayoutIds.activityProfileDetailsRating)
        findViewById<Toolbar>(R.id.toolbar).setBackNavigationRes(R.string.profile_rating_details, { finish() })
        // Tracked once per opening, not again after recreation.
        if (savedInstanceState == null) {
            analytics.trackRatingDetailsOpen()
        }
    }
}
