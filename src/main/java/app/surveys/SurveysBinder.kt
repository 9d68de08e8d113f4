package app.surveys

import Ti.a_2
import app.system_notifications.SystemNotificationsFeature
import com.quararo.web.WebViewLauncher
import com.priravik.screen.surveys_impl.SurveyListFragment
import autoassign.AutoAssignFiltersFeature

/**
 * Static setters that hand each dependency to a SurveyListFragment. Each one only forwards its
 * argument to the matching setter on the fragment.
 */
abstract class SurveysBinder {
    companion object FeatureBinder {
        @JvmStatic
        fun bindViewModelProvider(instance: SurveyListFragment, viewModelProvider: a_2<*>) {
            instance.setViewModelProvider(viewModelProvider)
        }
        @JvmStatic
        fun bindWebFeature(instance: SurveyListFragment, webFeature: WebViewLauncher) {
            instance.setWebFeature(webFeature)
        }
        @JvmStatic
        fun bindAutoIconViewModelProvider(instance: SurveyListFragment, autoIconViewModelProvider: a_2<*>) {
            instance.setAutoIconViewModelProvider(autoIconViewModelProvider)
        }
        @JvmStatic
        fun bindAutoAssignFilters(instance: SurveyListFragment, autoAssignFiltersFeature: AutoAssignFiltersFeature) {
            instance.setAutoAssignFiltersFeature(autoAssignFiltersFeature)
        }
        @JvmStatic
        fun bindSystemNotificationIconViewModelProvider(instance: SurveyListFragment, systemNotificationIconViewModelProvider: a_2<*>) {
            instance.setSystemNotificationIconViewModelProvider(systemNotificationIconViewModelProvider)
        }
        @JvmStatic
        fun bindSystemNotifications(instance: SurveyListFragment, systemNotificationsFeature: SystemNotificationsFeature) {
            instance.setSystemNotificationsFeature(systemNotificationsFeature)
        }
    }
}
