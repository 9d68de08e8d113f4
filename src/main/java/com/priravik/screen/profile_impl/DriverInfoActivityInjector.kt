/*
 * Static setters that copy injected dependencies into DriverInfoActivity's fields, one field per
 * call. @JvmStatic on each companion function makes it callable from Java as a static method of
 * DriverInfoActivityInjector. Each setter only assigns, so the calls may come in any order and a
 * repeated call keeps the last value. The web launcher lands in webFeature and the entry point
 * target in photoReviewFeature.
 */
package com.priravik.screen.profile_impl

import app.entrypoint.EntryPointTarget
import app.profile.analytics.ProfileAnalytics
import com.quararo.web.WebViewLauncher
import javax.inject.Provider

/** Members injector of DriverInfoActivity's own fields (the base activity's are in Injectors.kt). */
abstract class DriverInfoActivityInjector {

    companion object {

        @JvmStatic
        fun setViewModelFactory(instance: DriverInfoActivity, viewModelProvider: Provider<DriverProfileViewModel>) {
            instance.viewModelProvider = viewModelProvider
        }

        @JvmStatic
        fun setAnalytics(instance: DriverInfoActivity, analytics: ProfileAnalytics) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun setEntryPointTarget(instance: DriverInfoActivity, photoReviewFeature: EntryPointTarget) {
            instance.photoReviewFeature = photoReviewFeature
        }

        @JvmStatic
        fun setWebViewLauncher(instance: DriverInfoActivity, webViewLauncher: WebViewLauncher) {
            instance.webFeature = webViewLauncher
        }
    }
}
