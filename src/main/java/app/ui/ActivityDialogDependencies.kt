package app.ui

import api.remote.FeedbackApi
import app.support.FeedbackFeature
import com.quararo.web.WebViewLauncher
import tracking.Analytics

/**
 * What the support screen's component (DaggerActivityDialogComponent) asks of the app component:
 * BaseActivity's members (core.AppComponent), the feedback and web screens it opens, and what its
 * view model loads and tracks the support items with.
 */
interface ActivityDialogDependencies : core.AppComponent {
    fun getFeedbackFeature(): FeedbackFeature

    fun getWebClient(): WebViewLauncher

    fun feedbackApi(): FeedbackApi

    fun supportAnalytics(): Analytics
}
