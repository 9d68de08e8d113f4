/*
 * Declares one interface that merges a long list of other interfaces into a single type. It adds a
 * method that takes the DriverApp, and a nested Factory that produces a DriverComponent from an
 * Application. Any object implementing it can be handed to code that knows only one of those
 * supertypes.
 */
package com.priravik.driver;

import about.AboutDependencies;

import account.AccountBalanceDependencies;
import app.di2.AccountDependencies;
import account.AccountDocumentsDependencies;
import account.AccountHistoryDependencies;
import account.AccountProfileDependencies;
import account.AccountSettingsDependencies;
import account.AccountStatisticsDependencies;
import app.navigation4.CallToClientDependencies;
import app.nav.ListDependencies;
import account.PushMessagesDismisser;
import app.di2.TypesFragmentDependencies;

import address.search.di.AddressSearchDependencies;

import ads.AdsBannerDependencies;
import ads.AdsDependencies;

import app.airplane.AirplaneModeReceiverHolder.AirplaneModeReceiver;

import android.app.Application;

import announcements.AnnouncementDetailsDependencies;
import app.announcements.di.AnnouncementsDependencies;
import announcements.AnnouncementsListDependencies;

import app.di4.AppDependencies;
import appinfo.AppVersionDependencies;

import attachments.AttachmentListDependencies;
import attachments.AttachmentPreviewDependencies;
import attachments.AttachmentUploadDependencies;
import attachments.AttachmentsDependencies;
import attachments.RemoteRepository;

import app.contracts.BindingProvider;

import bonuses.BonusesDependencies;

import calls.CallsDependencies;

import chat.ChatDependencies;
import chat.ChatListDependencies;

import city.CityDependencies;
import city.CitySearchDependencies;

import app.di.CombinedComponent;

import com.priravik.advertising_id.AdvertisingIdInitializer;
import com.priravik.driver.feature.fileuploader.FileUploadService;
import com.priravik.driver.feature.inactive.TerminateAppActionHandler;
import com.priravik.driver.feature.nextaddress.AddressStatesService;
import com.priravik.driver.feature.notifications.HeadsUpNotificationReceiver;
import com.priravik.driver.feature.notifications.offer.OfferDeleteNotificationReceiver;
import com.priravik.driver.feature.order.assign.AssignDependencies;
import com.priravik.driver.push.CancelNotificationReceiver;
import com.priravik.driver.service.DriverService;
import com.priravik.driver.service.WebSocketService;
import com.priravik.driver.ui.controls.ControlsComponent;
import com.priravik.next_order.AcceptOrderReceiver;
import com.priravik.next_order.NextOrderShowController;

import app.navigation.ComponentBuilder;

import component.AppComponent;

import app.navigation5.DatePickerViewModel;

import debug.DebugDependencies;

import app.di2.DocumentsDependencies;

import app.navigation.factory.FeedbackOrdersDependencies;
import app.navigation.factory.FeedbacksContainerDependencies;
import feedback.MemorySession;
import feedback.StateRepository;

import app.navigation.factory.FeedbackTypesDependencies;

import app.order.provider.FragmentProvider;

import app.di3.DependencyGraph;

import app.injection5.FilterDependencies;
import home.HeatmapDependencies;
import home.HomeDependencies;
import app.di2.MenuDependencies;
import home.OfflineDependencies;
import home.OnlineDependencies;
import home.ParkingDependencies;
import home.RadiusDependencies;
import home.SortDependencies;
import home.StatusDependencies;
import app.component3.ZonesDependencies;

import injection.AppInjector;

import language.LanguageDependencies;

import app.driver2.LocaleContextHelper;

import login.LoginDependencies;

import map.MapLayersDependencies;
import map.MapSettingsDependencies;

import app.push4.PushHandlerProvider;

import news.NewsDependencies;

import notifications.MessageHandler;
import notifications.NotificationsInteractor;

import orderactions.OrderActionsController;
import orderactions.PhotoItem;

import orders.OrderDetailsDependencies;
import orders.OrderHistoryDependencies;
import orders.OrderListDependencies;
import app.component2.OrdersDependencies;

import organization.OrganizationState;

import app.di.PanicDependencies;

import payments.PaymentDetailsDependencies;
import payments.PaymentHistoryDependencies;
import payments.PaymentMethodsDependencies;
import payments.PaymentTransferDependencies;
import payments.PaymentsDependencies;

import permissions.PermissionsDependencies;

import photocontrol.PhotoControlDependencies;

import profile.ProfileCarDependencies;
import app.di2.ProfileDependencies;
import profile.ProfileDocumentsDependencies;
import profile.ProfileEditDependencies;
import profile.ProfilePhotoDependencies;
import profile.ProfileRatingDependencies;
import profile.ProfileSettingsDependencies;

import app.push3.PushTokenReceiver;

import queue.QueueDependencies;
import queue.QueueDetailsDependencies;

import rating.RatingDependencies;

import referral.ReferralDependencies;

import registration.RegistrationCarDependencies;
import registration.RegistrationConfirmDependencies;
import registration.RegistrationDependencies;
import registration.RegistrationDocumentsDependencies;
import registration.RegistrationPhotoDependencies;

import reports.ReportsDependencies;

import editroute.di.EditRouteDependencies;

import schedule.ScheduleDependencies;

import app.injection5.AdvertisingParentDependencies;
import app.injection5.CoreDependencies;
import app.injection5.FragmentDependencies;
import app.injection5.SelectDependencies;
import settings.SettingsDetailsDependencies;
import settings.SettingsEditDependencies;
import settings.SettingsListDependencies;
import app.injection5.SettingsSource;

import sms.SmsCodeDependencies;
import sms.SmsDependencies;

import subscriptions.SubscriptionDetailsDependencies;
import subscriptions.SubscriptionsDependencies;

import app.di2.SupportDependencies;
import app.di2.TypesDependencies;
import app.di2.UploadDependencies;

import tariffs.TariffsDependencies;

import taximeter.TaximeterDependencies;
import taximeter.TaximeterSettingsDependencies;

import tools.ToolsDependencies;

import transfers.TransfersDependencies;

import trip.TripCallDependencies;
import trip.TripCancelDependencies;
import trip.TripChatDependencies;
import trip.TripDependencies;
import trip.TripFinishDependencies;
import trip.TripPointsDependencies;
import trip.TripPriceDependencies;
import trip.TripReceiptDependencies;
import trip.TripReviewDependencies;
import trip.TripRouteDependencies;
import trip.TripWaitingDependencies;

import update.UpdateDependencies;

import app.di2.ActivateCalsavoDependencies;
import app.di2.ActivateCalsavoSubDependencies;
import app.di2.MainDependencies;
import app.di2.PremiumSubcomponentDependencies;
import app.di2.ShiftDependencies;
import app.di2.TypesSubDependencies;

import webview.WebFormDependencies;
import webview.WebPageDependencies;
import webview.WebPaymentDependencies;
import webview.WebViewDependencies;

import widgets.WidgetDependencies;

import withdrawal.WithdrawalDependencies;

import workers.WorkerDependencies;
import workers.WorkerFactoryProvider;

/**
 * A DriverComponent can be passed wherever any one of these supertypes is expected, and an
 * implementation must provide every abstract method of all of them. If two supertypes declare a
 * method with the same name and parameters but incompatible return types, this interface no longer
 * compiles, so adding a supertype can break the build. Java allows only one import per simple
 * name, so same-named types such as AppComponent, OrganizationState, RemoteRepository,
 * MessageHandler, PhotoItem and AppDependencies from other packages are written with their full
 * package names. Listing the same interface twice is also a compile error.
 */
public abstract interface DriverComponent extends OrganizationState, BindingProvider, DependencyGraph, PhotoItem, ControlsComponent, AdsDependencies, ToolsDependencies, AssignDependencies, WidgetDependencies, AppComponent, LocaleContextHelper.LocaleDependencies, AppInjector,
        DatePickerViewModel, FragmentProvider, OrderActionsController.Dependencies, CancelNotificationReceiver.Dependencies, PushTokenReceiver.TokenStoreProvider, TerminateAppActionHandler.TerminateAppDependencies,
        OfferDeleteNotificationReceiver.Dependencies, HeadsUpNotificationReceiver.Dependencies, AirplaneModeReceiver.ControllerHost, FileUploadService.DependencyProvider,
        WebSocketService.ServiceDependencies, DriverService.ServiceInjector, WorkerDependencies, PushHandlerProvider, AddressStatesService.EntryPoint, AddressSearchDependencies, AnnouncementsListDependencies, AnnouncementDetailsDependencies, AnnouncementsDependencies,
        AppVersionDependencies, AppDependencies, AdvertisingParentDependencies, CoreDependencies, FragmentDependencies, SettingsSource, SelectDependencies, SettingsListDependencies, SettingsDetailsDependencies, SettingsEditDependencies, ComponentBuilder, CombinedComponent, PanicDependencies,
        AttachmentsDependencies, AttachmentPreviewDependencies, AttachmentUploadDependencies, AttachmentListDependencies, RemoteRepository, MessageHandler, NotificationsInteractor, EditRouteDependencies,
        FeedbacksContainerDependencies, StateRepository, FeedbackOrdersDependencies, MemorySession, FeedbackTypesDependencies, ActivateCalsavoDependencies, PremiumSubcomponentDependencies, ActivateCalsavoSubDependencies, TypesSubDependencies, MainDependencies, ShiftDependencies,
        TypesDependencies, UploadDependencies, SupportDependencies, AccountDependencies, TypesFragmentDependencies, CallToClientDependencies, ListDependencies, PushMessagesDismisser, AccountSettingsDependencies,
        AccountBalanceDependencies, AccountHistoryDependencies, AccountDocumentsDependencies, AccountProfileDependencies, AccountStatisticsDependencies, ChatDependencies, ChatListDependencies, CallsDependencies,
        OrdersDependencies, OrderDetailsDependencies, OrderListDependencies, OrderHistoryDependencies, ProfileDependencies, ProfileEditDependencies, ProfilePhotoDependencies, ProfileDocumentsDependencies,
        ProfileCarDependencies, ProfileRatingDependencies, ProfileSettingsDependencies, PaymentsDependencies, PaymentMethodsDependencies, PaymentHistoryDependencies, PaymentDetailsDependencies,
        PaymentTransferDependencies, RatingDependencies, ReferralDependencies, ReportsDependencies, ScheduleDependencies, TariffsDependencies, MapLayersDependencies, MapSettingsDependencies,
        NewsDependencies, TaximeterDependencies, TaximeterSettingsDependencies, DocumentsDependencies, BonusesDependencies, QueueDependencies, QueueDetailsDependencies,
        HomeDependencies, MenuDependencies, StatusDependencies, OnlineDependencies, OfflineDependencies, FilterDependencies, SortDependencies, RadiusDependencies, ZonesDependencies, ParkingDependencies, HeatmapDependencies,
        RegistrationDependencies, RegistrationPhotoDependencies, RegistrationCarDependencies, RegistrationDocumentsDependencies, RegistrationConfirmDependencies, LoginDependencies, SmsDependencies, SmsCodeDependencies,
        PermissionsDependencies, LanguageDependencies, CityDependencies, CitySearchDependencies, TripDependencies, TripRouteDependencies, TripPriceDependencies, TripWaitingDependencies,
        TripFinishDependencies, TripCancelDependencies, TripChatDependencies, TripCallDependencies, TripPointsDependencies, TripReceiptDependencies, TripReviewDependencies, TransfersDependencies, WithdrawalDependencies,
        PhotoControlDependencies, SubscriptionsDependencies, SubscriptionDetailsDependencies, AboutDependencies, DebugDependencies, WebViewDependencies, WebPageDependencies,
        WebFormDependencies, WebPaymentDependencies, UpdateDependencies, AdsBannerDependencies, WorkerFactoryProvider, AcceptOrderReceiver.Dependencies, NextOrderShowController.Dependencies,
        AdvertisingIdInitializer.AdvertisingIdHolder, app.injection5.ProfileDependencies, app.component2.MainDependencies,
        app.injection5.AppDependencies, app.di12.AppDependencies, app.navigation6.AppDependencies, app.injection.AppDependencies,
        app.components.SessionByPhoneStarter, app.components.PhoneStartResult, app.components.SessionSaver,
        app.location.LocationProvidersReceiver.StateMachineProvider, peltedor.OrganizationState,
        camerapermission.CameraPermissionDependencies, qrscanner.BarcodeScannerDependencies, app.navigation6.SessionSaver, app.navigation6.SplashDependencies, nortalin.PermissionsWizardDependencies, app.di5.DriverInfoDependencies, app.di5.ProfileFragmentDependencies,
        app.analytics.orders.OrderActionsController, component.Dependencies, app.component.AppComponent,
        nextorder.NextOrderDependencies, app.injection5.SettingsDependencies, app.inject.organization.OrganizationListDependencies,
        core.AppComponent, app.component2.PreferencesDependencies, app.nav.DetailsDependencies, app.navigation6.PhotoItem, app.di7.AppDependencies,
        deeplink.LogoutDeeplinkDependencies, deeplink.HostHandlerDependencies, deeplink.SystemSettingDeeplinkDependencies, zonesgroups.ObdaRiaDependencies,
        notifications.NotificationsDependencies, photoreview.PhotoReviewListDependencies, map.ContextProvider, app.navigation.activity.ParentComponent, app.component2.ShowTypeDependencies, app.di.AppComponent, calsavo.CashOutDependencies, arrivaltime.ArrivalTimeDependencies, profile.ChangeInnDependencies, profile.ChangeCarDependencies,
        app.component3.ZonesSortDependencies, app.di.component.AppComponent, app.navigation.factory.FeedbacksContainerDependencies2,
        app.navigation.factory.FeedbackOrganizationsDependencies, app.ui.ActivityDialogDependencies, app.component2.PhoneStartResult,
        app.component2.SecondStartResult, app.component2.SettingsFragmentDependencies, app.component2.OnlineMapsDependencies,
        app.di.MessageSendPositionDependencies,
        login.PickCountryDependencies, deeplink.UriActivityDependencies, app.deeplink2.AppComponent, app.injection4.AppComponent,
        app.di5.ProfileDetailsRatingDependencies, talmedor.ShiftListDependencies, app.component2.SessionStartResult, app.component2.ScreenDependencies,
        replenish.ReplenishDependencies, confirmorder.ConfirmOrderDependencies, app.component.OptionsRemoteRepository, app.navigation5.RemoteRepository,
        web.WebViewDependencies, mainscreen.ActiveOrderDependencies,
        socialpages.SocialPagesDependencies, app.di8.OrganizationState,
        calsavo.CalsavoScreensDependencies, gasstations.GasRefuelDependencies,
        feedback.di.FeedbackDependencies, app.announcements.di.IgnoreController, app.di.menu.IgnoreController,
        sharedintercity.SharedIntercityScreensDependencies, app.navigation.resolver2.ShowTypeController, app.navigation.resolver2.OrderActionsController,
        app.announcements.di.OrderActionsController, app.di.menu.ScopeOwner,
        sharedintercity.CurrentSharedOrderDependencies, sharedintercity.SharedIntercityOrderListDependencies, navigation.IgnoreController, optionsedit.OptionsEditDependencies,
        app.nav.routes.RemoteRepository, app.nav.routes.MessageHandler, app.inject.organization.OrganizationDependencies,
        app.injection5.CoreDependencies2, login.EnterCallsignDependencies, destinations.ActivityDestinationDependencies, app.core.AppComponent,
        app.di.ClientFragmentDependencies, currentorder.CurrentOrderDependencies, app.component2.OfflineMapsDependencies, app.order.di.OrderReviewDependencies,
        app.navigation6.FullDependencies, app.navigation6.SecondaryDependencies, app.di.ProviderFragmentDependencies,
        app.component3.ZonesSortServices, app.component3.FragmentDependencies, app.di.menu.AppComponentContract,
        app.navigation.resolver.ResolverDependencies, app.component.LanguageSource, app.component.ApplicationComponent {
  // Takes the concrete DriverApp, not a plain Application, so only callers holding that subtype
  // can call it. What it does with the app is decided by the implementing class.
  void attachApp(DriverApp app);

  // Typed on Application rather than DriverApp, so create can be called with any Application. The
  // component it returns is then passed the DriverApp separately through attachApp.
  public static abstract interface Factory {
    /**
     * The only way this interface offers to obtain a DriverComponent; the given Application is its
     * sole input.
     */
    DriverComponent create(Application application);
  }
}
