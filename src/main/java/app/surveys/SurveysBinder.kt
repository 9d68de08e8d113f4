/*
 * Hands each dependency a survey list fragment needs to that fragment by plain field assignment,
 * one static method per field, so Java callers can reach them without a companion instance. The
 * methods share no state and may run in any order, but each field is set only once its method has
 * run.
 */
package app.surveys

import javax.inject.Provider
import app.system_notifications.SystemNotificationsFeature
import com.quararo.web.WebViewLauncher
import com.priravik.screen.surveys_impl.SurveyListFragment
import autoassign.AutoAssignFiltersFeature
import app.toolbar.AutoAssignViewModel
import app.toolbar.NotificationIconViewModel

abstract class SurveysBinder {
    companion object FeatureBinder {
        /**
         * Stores the provider rather than a view model, so the fragment decides when and how often
         * to call get on it.
         */
        @JvmStatic
        fun bindViewModelProvider(instance: SurveyListFragment, viewModelProvider: Provider<SurveysViewModel>) {
            instance.viewModelProvider = viewModelProvider
        }
        @JvmStatic
        fun bindWebFeature(instance: SurveyListFragment, webFeature: WebViewLauncher) {
            instance.webFeature = webFeature
        }
        /**
         * The toolbar icon view models are also passed as providers and are built only when the
         * fragment asks.
         */
        @JvmStatic
        fun bindAutoIconViewModelProvider(instance: SurveyListFragment, autoIconViewModelProvider: Provider<AutoAssignViewModel>) {
            instance.autoIconViewModelProvider = autoIconViewModelProvider
        }
        @JvmStatic
        fun bindAutoAssignFilters(instance: SurveyListFragment, autoAssignFiltersFeature: AutoAssignFiltersFeature) {
            instance.autoAssignFiltersFeature = autoAssignFiltersFeature
        }
        @JvmStatic
        fun bindSystemNotificationIconViewModelProvider(instance: SurveyListFragment, systemNotificationIconViewModelProvider: Provider<NotificationIconViewModel>) {
            instance.systemNotificationIconViewModelProvider = systemNotificationIconViewModelProvider
        }
        @JvmStatic
        fun bindSystemNotifications(instance: SurveyListFragment, systemNotificationsFeature: SystemNotificationsFeature) {
            instance.systemNotificationsFeature = systemNotificationsFeature
        }
    }
}
