/*
 * Abstract base activity that only holds four injected dependencies; subclasses such as
 * WebViewActivity read them after injection, for example getSession to fetch a session.
 */
package com.quararo.web

import app.profile.ProfileFeature
import analytics.EventTracker
import app.auth.session.GetSession
import app.config.AppConfig
import com.priravik.driver.ui.activities.BaseActivity
import javax.inject.Inject

abstract class BaseWebActivity : BaseActivity() {

    @Inject
    lateinit var storage: AppConfig

    @Inject
    lateinit var getSession: GetSession

    @Inject
    lateinit var networkConfig: EventTracker

    @Inject
    lateinit var preferences: ProfileFeature
}
