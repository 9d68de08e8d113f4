/*
 * Supplies the fragment-side entries that ScreenRegistry loads lazily, as a Kotlin function that
 * takes no arguments. invoke pairs each fragment or dialog class with the shared INSTANCE object
 * of another class and passes all pairs to Y.k_2.d in one call. ScreenRegistry hands INSTANCE to
 * LazyKt.lazy. As a result, invoke normally runs once, on the first getFragmentScreens call, and
 * the result is reused afterwards. The class holds no state, and each call to invoke builds new
 * pairs. It mirrors ActivityScreenMapInitializer, which fills the activity side the same way.
 */
package app.di11;

import app.announcements.di.DialogFragmentResolver;
import app.announcements.di.HostFragmentResolver;
import app.announcements.di.NavHostFragmentResolver;

import arrivaltime.ArrivalTimeDialogComponentFactory;

import app.injection5.FragmentEntryBinder;
import app.injection5.FragmentScopeBinder;
import app.injection5.FragmentWrapperBinder;


import camerapermission.NoCameraPermissionFragmentComponentFactory;

import app.di.ClientFragmentDestination;
import app.di.ProviderFragmentDestination;

import navigation.FragmentNavigationFactory;

import app.navigation5.CheckoutDestinationResolver;
import currentorder.CurrentOrderFragmentComponentFactory;
import app.navigation5.ScreenDestinationResolver;

import app.navigation.factory.AudioComponentFactory;
import app.navigation.factory.ChatComponentFactory;
import app.navigation.factory.ConfigComponentFactory;
import app.navigation.factory.DisplayComponentFactory;
import app.navigation.factory.FeatureComponentFactory;
import app.navigation.factory.NavigatorComponentFactory;
import app.navigation.factory.RingtoneComponentFactory;
import app.navigation.factory.SettingsComponentFactory;

import app.nav.routes.FragmentDialogRouteFactory;
import app.nav.routes.FragmentTabRouteFactory;
import gasstations.GasRefuelFragmentComponentFactory;

import calsavo.ActivatedCalsavoFragmentComponentFactory;
import calsavo.CashOutCalsavoInstructionsFragmentComponentFactory;
import calsavo.CashOutCalsavoMethodsFragmentComponentFactory;
import calsavo.CashOutCalsavoTokenFragmentComponentFactory;
import calsavo.EnterCalsavoCodeFragmentComponentFactory;
import calsavo.GalleryPhotoPreviewFragmentComponentFactory;

import login.EnterCallsignFragmentComponentFactory;
import app.navigation6.FragmentDialogFactory;
import app.navigation6.FragmentPanelFactory;
import app.navigation6.FragmentScreenFactory;
import app.navigation6.FragmentSheetFactory;

import app.navigation.resolver.FragmentRouterResolver;

import mainscreen.ActiveOrderFragmentComponentFactory;

import app.di.menu.ChainedComponentResolver;
import app.di.menu.FragmentComponentResolver;
import app.di.menu.FragmentScopeResolver;
import app.di.menu.ParentChainComponentResolver;
import app.di.menu.ScopedChainComponentResolver;

import app.navigation.resolver2.ParentHostNavigationFinder;
import app.navigation.resolver2.ParentNavigationFinder;

import nextorder.NextOrderFragmentComponentFactory;

import app.component.FragmentViewModelComponentFactory;

import app.component2.FragmentFeatureComponentFactory;
import app.component2.FragmentFlowComponentFactory;
import app.component2.FragmentServiceComponentFactory;
import app.component2.FragmentSubcomponentFactory;
import app.component2.FragmentViewComponentFactory;

import profile.ChangeInnFragmentComponentFactory;
import app.di5.FragmentScopeFactory;

import qrscanner.BarcodeScannerFragmentComponentFactory;

import app.inject.organization.DialogRouteFactory;
import app.inject.organization.SheetRouteFactory;

import sharedintercity.CarPickerFragmentComponentFactory;
import sharedintercity.CurrentSharedOrderFragmentComponentFactory;
import sharedintercity.DatePickerFragmentComponentFactory;
import sharedintercity.SharedIntercityOrderActionsFragmentComponentFactory;
import sharedintercity.SharedIntercityOrderFragmentComponentFactory;
import sharedintercity.SharedIntercityOrderListFragmentComponentFactory;
import sharedintercity.SharedIntercityOrderMapFragmentComponentFactory;
import sharedintercity.ViewModelHostFragmentComponentFactory;

import app.di8.FragmentComponentProvider;

import app.nav.FragmentNavResolver;
import app.nav.NavHostResolver;

import app.di9.FragmentComponentBuilder;

import app.component3.DestinationFragmentComponentBuilder;

import scanner.BarcodeScannerFragment;

import app.camera2.CameraFragment;

import app.dalleria.DalleRiaFragment;

import app.complete_order.select.ChangeTypeFragment;

import feedback.list.ui.FeedbackScreenDisabled;
import feedback.list.ui.FeedbackScreenEnabled;

import app.intercity.ui.IntercityOrderFragment;
import app.intercity.ui.ViewModelHostFragment;

import app.permission.ui.PermissionPreferenceFragment;

import app.settings3.SettingsFragment;

import app.sound.SoundSettingsFragment;

import kotlin.TuplesKt;

import com.quararo.arrival_time.ArrivalTimeDialog;
import com.quararo.auto_assign_filters.edit.NumberOptionEditFragment;
import com.quararo.auto_assign_filters.select.SelectActiveFilterFragment;
import com.quararo.auto_assign_filters.select.SelectDefaultFilterFragment;
import com.quararo.camera_permission.NoCameraPermissionFragment;
import com.quararo.chat_list.ChatFragment;
import com.quararo.chat_list.channel.ChannelListFragment;
import com.quararo.feedback.chat.FeedbackChatFragment;
import com.quararo.feedback.create.CreateFeedbackFragment;
import com.quararo.feedback.list.container.FeedbacksContainerFragment;
import com.quararo.feedback.orders.FeedbackOrdersFragment;
import com.quararo.feedback.organizations.FeedbackOrganizationsFragment;
import com.quararo.feedback.types.FeedbackTypesFragment;
import com.quararo.gas_stations.map.GasStationsMapFragment;
import com.quararo.gas_stations.refuel.GasRefuelFragment;
import com.quararo.gas_stations.station.GasStationFragment;
import com.quararo.calsavo.activatebase.ActivateCalsavoFragment;
import com.quararo.calsavo.activatebase.ActivatedCalsavoFragment;
import com.quararo.calsavo.activatebase.EnterCalsavoCodeFragment;
import com.quararo.calsavo.activatebase.CalsavoDriverInfoFragment;
import com.quararo.calsavo.activatepremium.ActivateCalsavoPremiumFragment;
import com.quararo.calsavo.activatepremium.GalleryPhotoPreviewFragment;
import com.quararo.calsavo.activatepremium.CalsavoPersonalInfoFragment;
import com.quararo.calsavo.activatepremium.CalsavoPhotoCameraFragment;
import com.quararo.calsavo.activatepremium.PhotoPreviewFragment;
import com.quararo.calsavo.activatepremium.SelectCalsavoPhotoSourceFragment;
import com.quararo.calsavo.activatepremium.SelectUpgradeTypeFragment;
import com.quararo.calsavo.activatepremium.StartActivatePremiumFragment;
import com.quararo.calsavo.cashout.CashOutCalsavoInstructionsFragment;
import com.quararo.calsavo.cashout.CashOutCalsavoMethodsFragment;
import com.quararo.calsavo.cashout.CashOutCalsavoTokenFragment;
import com.quararo.calsavo.topup.TopUpCalsavoInstructionsFragment;
import com.quararo.calsavo.topup.TopUpCalsavoMethodsFragment;
import com.quararo.calsavo.topup.TopUpCalsavoTypesFragment;
import com.quararo.login.splash.SplashFragment;
import com.quararo.menu.ChangeDriverAutoFragment;
import com.quararo.menu.ChangeTariffFragment;
import com.quararo.menu.CommissionsFragment;
import com.quararo.menu.MenuFragment;
import com.quararo.menu.MenuPolicyDialog;
import com.quararo.navigator.PickAddressFragment;
import com.quararo.navigator.PickNavigatorFragment;
import com.quararo.preferences.ixlezo.offline.OfflineMapsFragment;
import com.quararo.preferences.ixlezo.online.OnlineMapsFragment;
import com.quararo.services.OrganizationFragment;
import com.quararo.services.OrganizationListFragment;
import com.quararo.services.OrganizationPriorityFragment;
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderFragment;
import com.quararo.shared_intercity.form.pickers.CarPickerFragment;
import com.quararo.shared_intercity.form.pickers.PriceSetterFragment;
import com.quararo.shared_intercity.form.pickers.SeatsSetterFragment;
import com.quararo.shared_intercity.list.SharedIntercityOrderListFragment;
import com.quararo.shared_intercity.order.CurrentSharedOrderFragment;
import com.quararo.shared_intercity.order.SharedIntercityOrderFragment;
import com.quararo.shared_intercity.order.actions.SharedIntercityOrderActionsFragment;
import com.quararo.shared_intercity.order.map.SharedIntercityOrderMapFragment;
import com.quararo.shared_intercity.picker.date.DatePickerFragment;
import com.quararo.system_notifications.SystemNotificationDetailsFragment;
import com.quararo.system_notifications.SystemNotificationListFragment;
import com.quararo.zones_groups.groups.OrderGroupsFragment;
import com.priravik.driver.feature.main.ActiveOrderFragment;
import com.priravik.driver.feature.main.NavigatorFragment;
import com.priravik.driver.feature.order.CallToClientFragment;
import com.priravik.driver.feature.order.CurrentOrderFragment;
import com.priravik.driver.feature.order.CurrentOrderOldFragment;
import com.priravik.driver.feature.order.actions.OrderActionsPopupFragment;
import com.priravik.driver.feature.order.detail.OrderDetailMapFragment;
import com.priravik.driver.feature.order.detail.actions.OrderDetailsActionsFragment;
import com.priravik.next_order.NextOrderFragment;
import com.priravik.screen.announcements_impl.details.AnnouncementDetailsFragment;
import com.priravik.screen.announcements_impl.list.AnnouncementsFragment;
import com.priravik.screen.announcements_impl.organizations.OrganizationsFragment;
import com.priravik.screen.login.login_by_callsign.EnterCallsignFragment;
import com.priravik.screen.login.login_by_phone.enter_code.EnterCodeFragmentNew;
import com.priravik.screen.login.login_by_phone.enter_phone.EnterPhoneFragmentNew;
import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantFragment;
import com.priravik.screen.profile_impl.ProfilePhotoFragment;
import com.priravik.screen.surveys_impl.SurveyListFragment;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/**
 * Builds the fragment map of {@link ScreenRegistry}.
 */
final class FragmentScreenMapInitializer extends Lambda implements Function0 {
    /**
     * ScreenRegistry passes this single object to LazyKt.lazy. The class has no fields, so one
     * shared instance is enough for every caller.
     */
    public static final FragmentScreenMapInitializer INSTANCE = new FragmentScreenMapInitializer();

    /**
     * The constructor is package-private, so only code in app.di11 can create more instances.
     * ScreenRegistry relies on the shared INSTANCE.
     */
    FragmentScreenMapInitializer() {
        // Arity zero tells Kotlin's Lambda base class that this function takes no arguments, which
        // matches Function0.
        super(0);
    }

    /**
     * The raw Function0 declares invoke as returning Object. This override narrows the type to
     * Y.i_2 through Java's covariant return, and ScreenRegistry casts the lazy value back to that
     * type. If building the result throws, the default synchronized lazy keeps no value. The next
     * getFragmentScreens call then runs invoke again.
     */
    @Override
    public final Y.i_2 invoke() {
        // Each TuplesKt.to makes a kotlin.Pair of a screen class and another class's INSTANCE. All
        // arguments are evaluated left to right before Y.k_2.d runs. Reading each INSTANCE field
        // statically initializes that value class now, while the class literals leave the screen
        // classes uninitialized. Each key class appears once. Keys include dialogs and screens not
        // named Fragment, such as ArrivalTimeDialog, MenuPolicyDialog and FeedbackScreenEnabled. A
        // value class without an import is written with its package. For example,
        // OrganizationFragment gets app.inject.organization.FragmentRouteFactory in full, while
        // OrganizationListFragment gets the imported DialogRouteFactory from that same package.
        return Y.k_2.d(
                TuplesKt.to(OrganizationsFragment.class, DialogFragmentResolver.INSTANCE),
                TuplesKt.to(AnnouncementsFragment.class, NavHostFragmentResolver.INSTANCE),
                TuplesKt.to(AnnouncementDetailsFragment.class, HostFragmentResolver.INSTANCE),
                TuplesKt.to(ArrivalTimeDialog.class, ArrivalTimeDialogComponentFactory.INSTANCE),
                TuplesKt.to(NumberOptionEditFragment.class, FragmentWrapperBinder.INSTANCE),
                TuplesKt.to(SelectActiveFilterFragment.class, FragmentEntryBinder.INSTANCE),
                TuplesKt.to(SelectDefaultFilterFragment.class, FragmentScopeBinder.INSTANCE),
                TuplesKt.to(NoCameraPermissionFragment.class, NoCameraPermissionFragmentComponentFactory.INSTANCE),
                TuplesKt.to(ChatFragment.class, ClientFragmentDestination.INSTANCE),
                TuplesKt.to(ChannelListFragment.class, ProviderFragmentDestination.INSTANCE),
                TuplesKt.to(ChangeTypeFragment.class, FragmentNavigationFactory.INSTANCE),
                TuplesKt.to(CreateFeedbackFragment.class, NavigatorComponentFactory.INSTANCE),
                TuplesKt.to(FeedbackChatFragment.class, RingtoneComponentFactory.INSTANCE),
                TuplesKt.to(FeedbacksContainerFragment.class, AudioComponentFactory.INSTANCE),
                TuplesKt.to(FeedbackScreenEnabled.class, ChatComponentFactory.INSTANCE),
                TuplesKt.to(FeedbackScreenDisabled.class, DisplayComponentFactory.INSTANCE),
                TuplesKt.to(FeedbackOrdersFragment.class, ConfigComponentFactory.INSTANCE),
                TuplesKt.to(FeedbackOrganizationsFragment.class, SettingsComponentFactory.INSTANCE),
                TuplesKt.to(FeedbackTypesFragment.class, FeatureComponentFactory.INSTANCE),
                TuplesKt.to(GasRefuelFragment.class, GasRefuelFragmentComponentFactory.INSTANCE),
                TuplesKt.to(GasStationFragment.class, FragmentDialogRouteFactory.INSTANCE),
                TuplesKt.to(GasStationsMapFragment.class, FragmentTabRouteFactory.INSTANCE),
                TuplesKt.to(ActivateCalsavoFragment.class, app.di.components.ActivateCalsavoComponentFactory.INSTANCE),
                TuplesKt.to(ActivateCalsavoPremiumFragment.class, app.di.components.ActivateCalsavoPremiumComponentFactory.INSTANCE),
                TuplesKt.to(ActivatedCalsavoFragment.class, ActivatedCalsavoFragmentComponentFactory.INSTANCE),
                TuplesKt.to(CashOutCalsavoInstructionsFragment.class, CashOutCalsavoInstructionsFragmentComponentFactory.INSTANCE),
                TuplesKt.to(CashOutCalsavoMethodsFragment.class, CashOutCalsavoMethodsFragmentComponentFactory.INSTANCE),
                TuplesKt.to(CashOutCalsavoTokenFragment.class, CashOutCalsavoTokenFragmentComponentFactory.INSTANCE),
                TuplesKt.to(EnterCalsavoCodeFragment.class, EnterCalsavoCodeFragmentComponentFactory.INSTANCE),
                TuplesKt.to(CalsavoDriverInfoFragment.class, app.di.components.DriverInfoComponentFactory.INSTANCE),
                TuplesKt.to(CalsavoPhotoCameraFragment.class, app.di.components.PhotoCameraComponentFactory.INSTANCE),
                TuplesKt.to(CalsavoPersonalInfoFragment.class, app.di.components.PersonalInfoComponentFactory.INSTANCE),
                TuplesKt.to(GalleryPhotoPreviewFragment.class, GalleryPhotoPreviewFragmentComponentFactory.INSTANCE),
                TuplesKt.to(StartActivatePremiumFragment.class, app.di2.FragmentDestinationMapperC.INSTANCE),
                TuplesKt.to(PhotoPreviewFragment.class, app.di.components.PhotoPreviewComponentFactory.INSTANCE),
                TuplesKt.to(SelectCalsavoPhotoSourceFragment.class, app.di.components.PhotoSourceComponentFactory.INSTANCE),
                TuplesKt.to(SelectUpgradeTypeFragment.class, app.di2.FragmentDestinationMapperA.INSTANCE),
                TuplesKt.to(TopUpCalsavoInstructionsFragment.class, app.di2.FragmentDestinationMapperE.INSTANCE),
                TuplesKt.to(TopUpCalsavoMethodsFragment.class, app.di2.FragmentDestinationMapperF.INSTANCE),
                TuplesKt.to(TopUpCalsavoTypesFragment.class, app.di2.FragmentDestinationMapperH.INSTANCE),
                TuplesKt.to(ActiveOrderFragment.class, ActiveOrderFragmentComponentFactory.INSTANCE),
                TuplesKt.to(CallToClientFragment.class, app.navigation4.FragmentDestinationResolver.INSTANCE),
                TuplesKt.to(CurrentOrderFragment.class, CurrentOrderFragmentComponentFactory.INSTANCE),
                TuplesKt.to(CurrentOrderOldFragment.class, ScreenDestinationResolver.INSTANCE),
                TuplesKt.to(OrderActionsPopupFragment.class, CheckoutDestinationResolver.INSTANCE),
                TuplesKt.to(EnterCallsignFragment.class, EnterCallsignFragmentComponentFactory.INSTANCE),
                TuplesKt.to(EnterPhoneFragmentNew.class, FragmentSheetFactory.INSTANCE),
                TuplesKt.to(EnterCodeFragmentNew.class, FragmentScreenFactory.INSTANCE),
                TuplesKt.to(SelectLoginVariantFragment.class, FragmentDialogFactory.INSTANCE),
                TuplesKt.to(SplashFragment.class, FragmentPanelFactory.INSTANCE),
                TuplesKt.to(MenuPolicyDialog.class, FragmentComponentResolver.INSTANCE),
                TuplesKt.to(ChangeDriverAutoFragment.class, ParentChainComponentResolver.INSTANCE),
                TuplesKt.to(ChangeTariffFragment.class, ChainedComponentResolver.INSTANCE),
                TuplesKt.to(CommissionsFragment.class, ScopedChainComponentResolver.INSTANCE),
                TuplesKt.to(MenuFragment.class, FragmentScopeResolver.INSTANCE),
                TuplesKt.to(NavigatorFragment.class, FragmentRouterResolver.INSTANCE),
                TuplesKt.to(NextOrderFragment.class, NextOrderFragmentComponentFactory.INSTANCE),
                TuplesKt.to(OrderDetailsActionsFragment.class, FragmentViewModelComponentFactory.INSTANCE),
                TuplesKt.to(OrderDetailMapFragment.class, app.component.FragmentComponentFactory.INSTANCE),
                TuplesKt.to(PickAddressFragment.class, ParentNavigationFinder.INSTANCE),
                TuplesKt.to(PickNavigatorFragment.class, ParentHostNavigationFinder.INSTANCE),
                TuplesKt.to(SettingsFragment.class, FragmentFlowComponentFactory.INSTANCE),
                TuplesKt.to(OnlineMapsFragment.class, FragmentSubcomponentFactory.INSTANCE),
                TuplesKt.to(OfflineMapsFragment.class, FragmentFeatureComponentFactory.INSTANCE),
                TuplesKt.to(SoundSettingsFragment.class, FragmentViewComponentFactory.INSTANCE),
                TuplesKt.to(PermissionPreferenceFragment.class, FragmentServiceComponentFactory.INSTANCE),
                TuplesKt.to(DalleRiaFragment.class, ChangeInnFragmentComponentFactory.INSTANCE),
                TuplesKt.to(ProfilePhotoFragment.class, FragmentScopeFactory.INSTANCE),
                TuplesKt.to(BarcodeScannerFragment.class, BarcodeScannerFragmentComponentFactory.INSTANCE),
                TuplesKt.to(OrganizationFragment.class, app.inject.organization.FragmentRouteFactory.INSTANCE),
                TuplesKt.to(OrganizationListFragment.class, DialogRouteFactory.INSTANCE),
                TuplesKt.to(OrganizationPriorityFragment.class, SheetRouteFactory.INSTANCE),
                TuplesKt.to(SharedIntercityCreateOrderFragment.class, app.components.CreateOrderComponentFactory.INSTANCE),
                TuplesKt.to(CarPickerFragment.class, CarPickerFragmentComponentFactory.INSTANCE),
                TuplesKt.to(PriceSetterFragment.class, app.components.PriceSetterComponentFactory.INSTANCE),
                TuplesKt.to(SeatsSetterFragment.class, app.components.SeatsSetterComponentFactory.INSTANCE),
                TuplesKt.to(SharedIntercityOrderListFragment.class, SharedIntercityOrderListFragmentComponentFactory.INSTANCE),
                TuplesKt.to(SharedIntercityOrderActionsFragment.class, SharedIntercityOrderActionsFragmentComponentFactory.INSTANCE),
                TuplesKt.to(ViewModelHostFragment.class, ViewModelHostFragmentComponentFactory.INSTANCE),
                TuplesKt.to(IntercityOrderFragment.class, app.components.FragmentInjectorComponentFactory.INSTANCE),
                TuplesKt.to(SharedIntercityOrderMapFragment.class, SharedIntercityOrderMapFragmentComponentFactory.INSTANCE),
                TuplesKt.to(CurrentSharedOrderFragment.class, CurrentSharedOrderFragmentComponentFactory.INSTANCE),
                TuplesKt.to(SharedIntercityOrderFragment.class, SharedIntercityOrderFragmentComponentFactory.INSTANCE),
                TuplesKt.to(DatePickerFragment.class, DatePickerFragmentComponentFactory.INSTANCE),
                TuplesKt.to(SurveyListFragment.class, FragmentComponentProvider.INSTANCE),
                TuplesKt.to(SystemNotificationDetailsFragment.class, FragmentNavResolver.INSTANCE),
                TuplesKt.to(SystemNotificationListFragment.class, NavHostResolver.INSTANCE),
                TuplesKt.to(CameraFragment.class, FragmentComponentBuilder.INSTANCE),
                TuplesKt.to(OrderGroupsFragment.class, DestinationFragmentComponentBuilder.INSTANCE)
                );
    }
}
