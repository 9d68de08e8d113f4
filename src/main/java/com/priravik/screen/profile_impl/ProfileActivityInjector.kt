/*
 * Static setters, callable from Java through @JvmStatic, that assign
 * ProfileDetailsRatingActivity's analytics and webFeature fields. setAnalytics has to run before
 * onCreate, which reads the lateinit analytics field when savedInstanceState is null.
 */
package com.priravik.screen.profile_impl

import app.profile.analytics.ProfileAnalytics
import com.quararo.web.WebViewLauncher

/** Members injector of ProfileDetailsRatingActivity's own fields (the base activity's are in Injectors.kt). */
abstract class ProfileActivityInjector {

    companion object {

        @JvmStatic
        fun setAnalytics(instance: ProfileDetailsRatingActivity, analytics: ProfileAnalytics) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun setWebViewLauncher(instance: ProfileDetailsRatingActivity, webViewLauncher: WebViewLauncher) {
            instance.webFeature = webViewLauncher
        }
    }
}
