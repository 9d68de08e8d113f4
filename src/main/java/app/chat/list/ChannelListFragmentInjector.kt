/*
 * Sets dependencies on a ChannelListFragment from outside it: each static method takes the
 * fragment and one value and writes that value into one field of the fragment. Four of the values
 * are ready objects; the rest arrive as Providers, so the fragment decides when to ask each one
 * for an instance. The methods share no state and need no order among themselves, but each plain
 * assignment overwrites its field, so a second call keeps the last value passed.
 */
package app.chat.list

import analytics.AnalyticsStore
import autoassign.AutoAssignFiltersFeature
import javax.inject.Provider
import app.system_notifications.SystemNotificationsFeature
import com.quararo.chat_list.channel.ChannelListFragment
import com.quararo.chat_list.channel.ChannelsViewModel as ChannelListPresenter
import app.autoassign.AutoAssignViewModel as AutoAssignTimerPresenter
import com.quararo.web.WebViewLauncher as WebFeatureProxy
import app.announcements.AnnouncementsFeature
import sydevel.NotificationsFeature
import surveys.SurveysFeature
import app.toolbar.AutoAssignViewModel as AutoAssignIconPresenter
import app.toolbar.NotificationIconViewModel as SystemNotificationIconWidgetPresenterImpl
import app.systemnotification.SystemNotificationViewModel as SystemNotificationWidgetPresenterImpl
import app.driver.home.OrdersRecommendationViewModel as RecommendedOrdersPresenter
import app.flags.HeaderViewModel as TabToolbarPresenter
import di.recommendation_orders.OrdersRecommendationFeature

/**
 * Being abstract with only a companion object, the class is not instantiated itself; it is used
 * through the companion's methods.
 */
abstract class ChannelListFragmentInjector {
    companion object {
        @JvmStatic
        fun injectChatListFactoryOrNull(instance: ChannelListFragment, analyticsStore: AnalyticsStore) {
            // The analytics store is set as one ready instance, not through a Provider, so the
            // fragment keeps exactly this object.
            instance.analyticsStore = analyticsStore
        }

        @JvmStatic
        fun injectViewModelProviderOrNull(
            instance: ChannelListFragment,
            viewModelProvider: Provider<ChannelListPresenter>,
        ) {
            // The fragment gets ChannelListPresenter instances by calling get() on this provider
            // when it needs one, rather than receiving a presenter here.
            instance.viewModelProvider = viewModelProvider
        }

        @JvmStatic
        fun injectAutoAssignTimerViewModelProviderOrNull(
            instance: ChannelListFragment,
            autoAssignTimerViewModelProvider: Provider<AutoAssignTimerPresenter>,
        ) {
            instance.autoAssignTimerViewModelProvider = autoAssignTimerViewModelProvider
        }

        @JvmStatic
        fun injectAutoAssignFiltersFeatureOrNull(
            instance: ChannelListFragment,
            autoAssignFiltersFeature: AutoAssignFiltersFeature,
        ) {
            // Like analyticsStore, this feature is set as a ready instance rather than a Provider.
            instance.autoAssignFiltersFeature = autoAssignFiltersFeature
        }

        @JvmStatic
        fun injectWebFeatureProvider(instance: ChannelListFragment, webFeatureProvider: Provider<WebFeatureProxy>) {
            instance.webFeatureProvider = webFeatureProvider
        }

        @JvmStatic
        fun injectAnnouncementsFeatureProvider(
            instance: ChannelListFragment,
            announcementsFeatureProvider: Provider<AnnouncementsFeature>,
        ) {
            instance.announcementsFeatureProvider = announcementsFeatureProvider
        }

        @JvmStatic
        fun injectNotificationsFeatureProvider(
            instance: ChannelListFragment,
            notificationsFeatureProvider: Provider<NotificationsFeature>,
        ) {
            instance.notificationsFeatureProvider = notificationsFeatureProvider
        }

        @JvmStatic
        fun injectSurveysFeatureProvider(
            instance: ChannelListFragment,
            surveysFeatureProvider: Provider<SurveysFeature>,
        ) {
            instance.surveysFeatureProvider = surveysFeatureProvider
        }

        @JvmStatic
        fun injectAutoIconProvider(
            instance: ChannelListFragment,
            autoIconViewModelProvider: Provider<AutoAssignIconPresenter>,
        ) {
            // This takes the AutoAssignIconPresenter alias from app.toolbar, a different type from
            // the AutoAssignTimerPresenter set by injectAutoAssignTimerViewModelProviderOrNull.
            instance.autoIconViewModelProvider = autoIconViewModelProvider
        }

        @JvmStatic
        fun injectSystemNotificationIconViewModelProvider(
            instance: ChannelListFragment,
            systemNotificationIconViewModelProvider: Provider<SystemNotificationIconWidgetPresenterImpl>,
        ) {
            instance.systemNotificationIconViewModelProvider = systemNotificationIconViewModelProvider
        }

        @JvmStatic
        fun injectSystemNotificationWidgetViewModelProvider(
            instance: ChannelListFragment,
            systemNotificationWidgetViewModelProvider: Provider<SystemNotificationWidgetPresenterImpl>,
        ) {
            instance.systemNotificationWidgetViewModelProvider = systemNotificationWidgetViewModelProvider
        }

        @JvmStatic
        fun injectOrdersRecommendationFeature(
            instance: ChannelListFragment,
            ordersRecommendationFeature: OrdersRecommendationFeature,
        ) {
            // The feature is set as an instance, while its presenter comes through the separate
            // Provider below; the two fields are assigned independently.
            instance.ordersRecommendationFeature = ordersRecommendationFeature
        }

        @JvmStatic
        fun injectOrdersRecommendationViewModelProvider(
            instance: ChannelListFragment,
            ordersRecommendationViewModelProvider: Provider<RecommendedOrdersPresenter>,
        ) {
            instance.ordersRecommendationViewModelProvider = ordersRecommendationViewModelProvider
        }

        @JvmStatic
        fun injectSystemNotificationsFeature(
            instance: ChannelListFragment,
            systemNotificationsFeature: SystemNotificationsFeature,
        ) {
            // Set as a ready instance; the notification icon and widget presenters come from the
            // two Providers above.
            instance.systemNotificationsFeature = systemNotificationsFeature
        }

        @JvmStatic
        fun injectTabToolbarViewModelProviderOrNull(
            instance: ChannelListFragment,
            tabToolbarViewModelProvider: Provider<TabToolbarPresenter>,
        ) {
            // This Provider supplies the TabToolbarPresenter alias, which is HeaderViewModel from
            // app.flags.
            instance.tabToolbarViewModelProvider = tabToolbarViewModelProvider
        }
    }
}
