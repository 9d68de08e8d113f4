/*
 * Supplies the activity-side entries that ScreenRegistry loads lazily, as a Kotlin function that
 * takes no arguments. invoke pairs each screen class with the shared INSTANCE object of another
 * class and passes every pair to Y.k_2.d in one call. ScreenRegistry hands INSTANCE to
 * LazyKt.lazy. As a result, invoke normally runs once, on the first getActivityScreens call, and
 * its result is reused from then on. The class keeps no state of its own, and each call to invoke
 * builds new pairs. To register another screen, add its import and one more TuplesKt.to line in
 * invoke.
 */
package app.di11;




import app.injection5.ActivityEntryBinder;
import app.injection5.ActivityGraphBinder;
import app.injection5.ActivityHostBinder;
import app.injection5.ActivityRouteBinder;
import app.injection5.ActivityScopeBinder;
import app.injection5.ActivityWrapperBinder;

import talmedor.ShiftListActivityComponentFactory;

import camerapermission.NoCameraPermissionActivityComponentFactory;

import app.di.component.ActivityRouteBuilder;

import chatlist.MessageSendPositionActivityComponentFactory;
import chatlist.OrderChatActivityComponentFactory;
import chatlist.PanicPositionActivityComponentFactory;

import navigation.ActivityNavigationFactory;

import confirmorder.ConfirmOrderActivityComponentFactory;

import deeplink.HostHandlerComponentFactory;
import deeplink.LogoutDeeplinkHandlerComponentFactory;
import deeplink.SystemSettingDeeplinkHandlerComponentFactory;
import deeplink.UriActivityComponentFactory;



import gasstations.GasStationsActivityComponentFactory;

import calsavo.ActivateCalsavoActivityComponentFactory;
import calsavo.ActivateCalsavoPremiumActivityComponentFactory;
import calsavo.CashOutCalsavoActivityComponentFactory;

import login.PickCountryActivityComponentFactory;


import app.di.menu.ActivityComponentResolver;
import app.di.menu.ActivityLazyComponentResolver;


import feedback.di.FeedbackComponentFactory;

import nextorder.NextOrderActivityComponentFactory;

import notifications.NotificationsActivityComponentFactory;


import optionsedit.OptionsEditActivityComponentFactory;



import nortalin.PermissionsWizardActivityComponentFactory;

import photoreview.PhotoReviewListActivityComponentFactory;
import app.di4.SecondaryActivityDestinationFactory;

import app.component2.ActivityFlowComponentFactory;
import app.component2.ActivityModuleComponentFactory;
import app.component2.ActivityRetainedComponentFactory;
import app.component2.ActivityServiceComponentFactory;
import app.component2.ActivitySubcomponentFactory;
import app.component2.ActivityViewComponentFactory;

import app.di5.ActivityGraphFactory;
import app.di5.ActivityScopeFactory;
import profile.ChangeCarActivityComponentFactory;
import app.di5.ScopedActivityComponentFactory;

import app.injection4.ActivityInjector;

import qrscanner.BarcodeScannerActivityComponentFactory;

import destinations.ActivityDestinationMapper;

import replenish.ReplenishActivityComponentFactory;


import sharedintercity.OnboardingActivityComponentFactory;
import sharedintercity.SharedIntercityActivityComponentFactory;

import socialpages.SocialPagesActivityComponentFactory;

import app.ui.ActivityDialogBuilder;

import app.di8.ActivityComponentProvider;

import app.nav.ActivityNavResolver;

import app.di9.CheckoutActivityComponentBuilder;
import app.di9.ScannerActivityComponentBuilder;
import takephoto.TakePhotoAllActivityComponentFactory;

import app.navigation10.DestinationComponentFactory;

import web.WebViewActivityComponentFactory;

import zonesgroups.ObdaRiaActivityComponentFactory;
import app.component3.ModalActivityComponentBuilder;
import app.component3.SecondaryActivityComponentBuilder;

import kotlin.TuplesKt;

import com.quararo.address_search.PickAddressActivity;
import com.quararo.arrival_time.EditDelayActivity;
import com.quararo.auto_assign_filters.AutoAssignFiltersActivity;
import com.quararo.auto_assign_filters.advertising.AdvertisingActivity;
import com.quararo.auto_assign_filters.edit.EditFilterActivity;
import com.quararo.auto_assign_filters.edit_list.EditFiltersListActivity;
import com.quararo.auto_assign_filters.list.FiltersListActivity;
import com.quararo.auto_assign_filters.options.SelectOptionItemsActivity;
import com.quararo.camera_permission.NoCameraPermissionActivity;
import com.quararo.cancel_order.CancelOrderActivity;
import com.quararo.chat_list.MessageSendPositionActivity;
import com.quararo.chat_list.OrderChatActivity;
import com.quararo.chat_list.PanicPositionActivity;
import com.quararo.complete_order.CompleteOrderActivity;
import com.quararo.confirm_order.ConfirmOrderActivity;
import com.quararo.deeplink.HostHandler;
import com.quararo.deeplink.LogoutDeeplinkHandler;
import com.quararo.deeplink.SystemSettingDeeplinkHandler;
import com.quararo.deeplink.UriActivity;
import com.quararo.edit_route.EditRouteActivity;
import com.quararo.feedback.FeedbackFlowActivity;
import com.quararo.gas_stations.GasStationsActivity;
import com.quararo.calsavo.activatebase.ActivateCalsavoActivity;
import com.quararo.calsavo.activatepremium.ActivateCalsavoPremiumActivity;
import com.quararo.calsavo.cashout.CashOutCalsavoActivity;
import com.quararo.calsavo.topup.TopUpCalsavoActivity;
import com.quararo.login.StartActivity;
import com.quararo.login.country.PickCountryActivity;
import com.quararo.menu.CommissionsActivity;
import com.quararo.menu.MenuActivity;
import com.quararo.money_transfer_to_client.MoneyTransferToClientActivity;
import com.quararo.money_transfer_to_driver.MoneyTransferToDriverActivity;
import com.quararo.notifications.NotificationsActivity;
import com.quararo.onboarding_wizard.OnboardingWizardActivity;
import com.quararo.order_options_edit.options.OptionsEditActivity;
import com.quararo.order_options_edit.qr_scanner.BarcodeScannerActivity;
import com.quararo.order_review_impl.OrderReviewActivity;
import com.quararo.permission_wizard.PermissionsWizardActivity;
import com.quararo.photo_review.PhotoReviewListActivity;
import com.quararo.photo_review.PreviewPhotoActivity;
import com.quararo.preferences.audio.RingtonesActivity;
import com.quararo.preferences.ixlezo.IxleZoActivity;
import com.quararo.preferences.fontscale.FontScaleActivity;
import com.quararo.preferences.general.PreferencesActivity;
import com.quararo.preferences.permissions.SystemPermissionPreferencesActivity;
import com.quararo.preferences.region.CitySelectActivity;
import com.quararo.pushes.AlertDialogManager;
import com.quararo.replenish.ReplenishActivity;
import com.quararo.services.OrganizationListActivity;
import com.quararo.shared_intercity.SharedIntercityActivity;
import com.quararo.shared_intercity.onboarding.OnboardingActivity;
import com.quararo.system_notifications.SystemNotificationsActivity;
import com.quararo.take_photo.TakePhotoAllActivity;
import com.quararo.take_photo.TakePhotoLandActivity;
import com.quararo.take_photo.TakePhotoPortActivity;
import com.quararo.voip.VoIpCallActivity;
import com.quararo.web.WebViewActivity;
import com.quararo.zones_groups.obdaria.ObdaRiaActivity;
import com.quararo.zones_groups.orderlist.OrderListActivity;
import com.quararo.zones_groups.zonessort.SortZonesActivity;
import com.priravik.driver.feature.order.detail.OrderDetailActivity;
import com.priravik.driver.ui.activities.MainActivity;
import com.priravik.next_order.NextOrderActivity;
import com.priravik.screen.announcements_impl.AnnouncementsFlowActivity;
import com.priravik.screen.buy_shift_impl.ShiftListActivity;
import com.priravik.screen.profile_impl.DriverInfoActivity;
import com.priravik.screen.profile_impl.ProfileDetailsRatingActivity;
import com.priravik.screen.profile_impl.changecar.ChangeCarActivity;
import com.priravik.screen.profile_impl.dalleria.DalleRiaActivity;
import com.priravik.screen.recommendation_orders.RecommendationOrdersActivity;
import com.priravik.screen.social_pages_impl.SocialPagesActivity;
import com.priravik.screen.support_impl.SupportActivity;
import com.priravik.screen.surveys_impl.SurveyListActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/**
 * Builds the activity map of {@link ScreenRegistry}.
 */
final class ActivityScreenMapInitializer extends Lambda implements Function0 {
    /**
     * ScreenRegistry passes this single object to LazyKt.lazy. The class has no fields, so one
     * instance can serve every caller, and no call leaves anything behind for the next one.
     */
    public static final ActivityScreenMapInitializer INSTANCE = new ActivityScreenMapInitializer();

    /**
     * The constructor is package-private, so only code in app.di11 can create further instances.
     * ScreenRegistry uses the shared INSTANCE instead of creating its own.
     */
    ActivityScreenMapInitializer() {
        // Kotlin's Lambda base class takes the function's arity. Passing zero matches Function0,
        // whose invoke takes no arguments.
        super(0);
    }

    /**
     * Function0 is used raw here, so its invoke is declared to return Object. Java's covariant
     * return lets this override narrow the type to Y.i_2, and ScreenRegistry casts the lazy value
     * back to Y.i_2 when reading it. If this method throws, the default synchronized Kotlin lazy
     * stores nothing. The next getActivityScreens call then runs invoke again instead of returning
     * a cached failure.
     */
    @Override
    public final Y.i_2 invoke() {
        // Each TuplesKt.to builds a kotlin.Pair with the screen class first and the other class's
        // INSTANCE second. Java evaluates all pairs left to right before Y.k_2.d is called.
        // Reading each INSTANCE field triggers static initialization of that class at this point,
        // while the class literals do not initialize the screen classes. Each key class appears
        // once in the list. A few keys, such as HostHandler and AlertDialogManager, do not end in
        // Activity. Several value classes share a simple name across packages, so they are written
        // with the package. For example, MainActivity gets
        // app.injection.ActivityDestinationFactory, while StartActivity gets the distinct class
        // app.navigation6.ActivityDestinationFactory.
        return Y.k_2.d(
                TuplesKt.to(PickAddressActivity.class, address.search.di.ActivityComponentFactory.INSTANCE),
                TuplesKt.to(AnnouncementsFlowActivity.class, app.announcements.di.ActivityDestinationResolver.INSTANCE),
                TuplesKt.to(EditDelayActivity.class, app.di12.ActivityDestinationResolver.INSTANCE),
                TuplesKt.to(AutoAssignFiltersActivity.class, ActivityWrapperBinder.INSTANCE),
                TuplesKt.to(AdvertisingActivity.class, ActivityScopeBinder.INSTANCE),
                TuplesKt.to(EditFilterActivity.class, ActivityHostBinder.INSTANCE),
                TuplesKt.to(EditFiltersListActivity.class, ActivityRouteBinder.INSTANCE),
                TuplesKt.to(FiltersListActivity.class, ActivityGraphBinder.INSTANCE),
                TuplesKt.to(SelectOptionItemsActivity.class, ActivityEntryBinder.INSTANCE),
                TuplesKt.to(ShiftListActivity.class, ShiftListActivityComponentFactory.INSTANCE),
                TuplesKt.to(NoCameraPermissionActivity.class, NoCameraPermissionActivityComponentFactory.INSTANCE),
                TuplesKt.to(CancelOrderActivity.class, ActivityRouteBuilder.INSTANCE),
                TuplesKt.to(OrderChatActivity.class, OrderChatActivityComponentFactory.INSTANCE),
                TuplesKt.to(MessageSendPositionActivity.class, MessageSendPositionActivityComponentFactory.INSTANCE),
                TuplesKt.to(PanicPositionActivity.class, PanicPositionActivityComponentFactory.INSTANCE),
                TuplesKt.to(CompleteOrderActivity.class, ActivityNavigationFactory.INSTANCE),
                TuplesKt.to(ConfirmOrderActivity.class, ConfirmOrderActivityComponentFactory.INSTANCE),
                TuplesKt.to(HostHandler.class, HostHandlerComponentFactory.INSTANCE),
                TuplesKt.to(LogoutDeeplinkHandler.class, LogoutDeeplinkHandlerComponentFactory.INSTANCE),
                TuplesKt.to(SystemSettingDeeplinkHandler.class, SystemSettingDeeplinkHandlerComponentFactory.INSTANCE),
                TuplesKt.to(UriActivity.class, UriActivityComponentFactory.INSTANCE),
                TuplesKt.to(EditRouteActivity.class, editroute.di.ActivityComponentFactory.INSTANCE),
                TuplesKt.to(FeedbackFlowActivity.class, app.navigation.factory.ActivityComponentFactory.INSTANCE),
                TuplesKt.to(GasStationsActivity.class, GasStationsActivityComponentFactory.INSTANCE),
                TuplesKt.to(ActivateCalsavoPremiumActivity.class, ActivateCalsavoPremiumActivityComponentFactory.INSTANCE),
                TuplesKt.to(ActivateCalsavoActivity.class, ActivateCalsavoActivityComponentFactory.INSTANCE),
                TuplesKt.to(CashOutCalsavoActivity.class, CashOutCalsavoActivityComponentFactory.INSTANCE),
                TuplesKt.to(TopUpCalsavoActivity.class, app.di2.ActivityDestinationMapperB.INSTANCE),
                TuplesKt.to(MainActivity.class, app.injection.ActivityDestinationFactory.INSTANCE),
                TuplesKt.to(PickCountryActivity.class, PickCountryActivityComponentFactory.INSTANCE),
                TuplesKt.to(StartActivity.class, app.navigation6.ActivityDestinationFactory.INSTANCE),
                TuplesKt.to(CommissionsActivity.class, ActivityLazyComponentResolver.INSTANCE),
                TuplesKt.to(MenuActivity.class, ActivityComponentResolver.INSTANCE),
                TuplesKt.to(MoneyTransferToClientActivity.class, app.navigation.activity.ActivityDestinationFactory.INSTANCE),
                TuplesKt.to(MoneyTransferToDriverActivity.class, FeedbackComponentFactory.INSTANCE),
                TuplesKt.to(NextOrderActivity.class, NextOrderActivityComponentFactory.INSTANCE),
                TuplesKt.to(NotificationsActivity.class, NotificationsActivityComponentFactory.INSTANCE),
                TuplesKt.to(OnboardingWizardActivity.class, di.ActivityComponentFactory.INSTANCE),
                TuplesKt.to(OrderDetailActivity.class, app.component.ActivityComponentFactory.INSTANCE),
                TuplesKt.to(OptionsEditActivity.class, OptionsEditActivityComponentFactory.INSTANCE),
                TuplesKt.to(OrderReviewActivity.class, app.order.di.ActivityScreenFactory.INSTANCE),
                TuplesKt.to(PermissionsWizardActivity.class, PermissionsWizardActivityComponentFactory.INSTANCE),
                TuplesKt.to(PhotoReviewListActivity.class, PhotoReviewListActivityComponentFactory.INSTANCE),
                TuplesKt.to(PreviewPhotoActivity.class, SecondaryActivityDestinationFactory.INSTANCE),
                TuplesKt.to(SystemPermissionPreferencesActivity.class, ActivityRetainedComponentFactory.INSTANCE),
                TuplesKt.to(PreferencesActivity.class, ActivitySubcomponentFactory.INSTANCE),
                TuplesKt.to(CitySelectActivity.class, ActivityFlowComponentFactory.INSTANCE),
                TuplesKt.to(IxleZoActivity.class, ActivityServiceComponentFactory.INSTANCE),
                TuplesKt.to(FontScaleActivity.class, ActivityModuleComponentFactory.INSTANCE),
                TuplesKt.to(RingtonesActivity.class, ActivityViewComponentFactory.INSTANCE),
                TuplesKt.to(ChangeCarActivity.class, ChangeCarActivityComponentFactory.INSTANCE),
                TuplesKt.to(DalleRiaActivity.class, ScopedActivityComponentFactory.INSTANCE),
                TuplesKt.to(DriverInfoActivity.class, ActivityGraphFactory.INSTANCE),
                TuplesKt.to(ProfileDetailsRatingActivity.class, ActivityScopeFactory.INSTANCE),
                TuplesKt.to(AlertDialogManager.class, ActivityInjector.INSTANCE),
                TuplesKt.to(BarcodeScannerActivity.class, BarcodeScannerActivityComponentFactory.INSTANCE),
                TuplesKt.to(RecommendationOrdersActivity.class, ActivityDestinationMapper.INSTANCE),
                TuplesKt.to(ReplenishActivity.class, ReplenishActivityComponentFactory.INSTANCE),
                TuplesKt.to(OrganizationListActivity.class, app.inject.organization.ActivityRouteFactory.INSTANCE),
                TuplesKt.to(SharedIntercityActivity.class, SharedIntercityActivityComponentFactory.INSTANCE),
                TuplesKt.to(OnboardingActivity.class, OnboardingActivityComponentFactory.INSTANCE),
                TuplesKt.to(SocialPagesActivity.class, SocialPagesActivityComponentFactory.INSTANCE),
                TuplesKt.to(SupportActivity.class, ActivityDialogBuilder.INSTANCE),
                TuplesKt.to(SurveyListActivity.class, ActivityComponentProvider.INSTANCE),
                TuplesKt.to(SystemNotificationsActivity.class, ActivityNavResolver.INSTANCE),
                TuplesKt.to(TakePhotoAllActivity.class, TakePhotoAllActivityComponentFactory.INSTANCE),
                TuplesKt.to(TakePhotoPortActivity.class, CheckoutActivityComponentBuilder.INSTANCE),
                TuplesKt.to(TakePhotoLandActivity.class, ScannerActivityComponentBuilder.INSTANCE),
                TuplesKt.to(VoIpCallActivity.class, DestinationComponentFactory.INSTANCE),
                TuplesKt.to(WebViewActivity.class, WebViewActivityComponentFactory.INSTANCE),
                TuplesKt.to(OrderListActivity.class, ModalActivityComponentBuilder.INSTANCE),
                TuplesKt.to(ObdaRiaActivity.class, ObdaRiaActivityComponentFactory.INSTANCE),
                TuplesKt.to(SortZonesActivity.class, SecondaryActivityComponentBuilder.INSTANCE)
        );
    }
}
