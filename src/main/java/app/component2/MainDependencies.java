/*
 * Declares the objects a component must supply, each through a no-argument accessor, on top of
 * everything AssignOrderFragment requires. Nothing here has logic of its own. An implementing
 * class decides how each object is built and whether repeated calls return the same instance.
 * Several features appear as matching sets of types spread through the list, so code that uses one
 * member of a set will usually need its counterparts from the same interface.
 */
package app.component2;

import app.settings.DisplaySettings;
import app.dialogs.reversed.EnableReversedButtonsUseCase;
import app.organization.DisplayFlagDisabler;
import app.push.NavigatorLookup;
import app.fontscale.ItemFlowBuilder;
import com.priravik.current_language.LanguageUpdater;
import app.provider4.FlagSetter;
import app.network.builder.VoipFlow;
import com.priravik.current_language.LanguageLoader;
import app.vibration.VibrationDisabler;
import app.orders2.OrdersCompactFlowProvider;
import app.orders2.OrdersCompactResetter;
import app.repository2.EnableKeepScreenOn;
import app.network.builder.VoipDisabler;
import app.settings.LanguageSettings;
import app.toolbar.OrganizationLabelFlow;
import app.settings5.GetDefaultSettings;
import app.auth.session.SessionLogin;
import app.shimmer.ShimmerSetter;
import app.repository2.PreferenceRepository;
import app.provider4.FlagClearer;
import app.dialogs.reversed.ObserveReversedButtonsUseCase;
import app.vibration.VibrationFlowProvider;
import app.shimmer.ShimmerFlowProvider;
import app.provider4.FlagObserver;
import app.organization.DisplayFlagFlow;
import app.orders2.OrdersCompactSetter;
import app.network.builder.VoipEnabler;
import air.FilterRepository;
import app.driver2.DriverController;
import app.settings.ChatSettings;
import app.scheduler.CommandScheduler;
import app.dialogs.reversed.DisableReversedButtonsUseCase;
import app.vibration.VibrationEnabler;
import app.settings.CitySettings;
import app.offlinemaps.OfflineMapsDelegate;
import app.providers.settings.ThemeFlowSource;
import statuspanel.StatusPanelSettingsReader;
import app.settings.NavigatorSettings;
import app.organization.DisplayFlagEnabler;
import app.repository2.DisableKeepScreenOn;
import app.settings.OfflineMapSettings;
import app.shimmer.ShimmerResetter;
import app.location.theme.LocationThemeController;
import sound.SoundUriResolver;
import app.offlinemaps.OfflineMapSourceInteractor;

/**
 * Extending AssignOrderFragment means any implementer must provide that interface's members as
 * well as the accessors listed here.
 */
public interface MainDependencies extends AssignOrderFragment {
  DisplaySettings displaySettings();

  /**
   * Counterparts are observeReversedButtonsUseCase and disableReversedButtonsUseCase, declared
   * further down.
   */
  EnableReversedButtonsUseCase enableReversedButtonsUseCase();

  /**
   * Matches displayFlagEnabler and displayFlagFlow, declared further down.
   */
  DisplayFlagDisabler displayFlagDisabler();

  NavigatorLookup navigatorLookup();

  ItemFlowBuilder itemFlowBuilder();

  LanguageUpdater languageUpdater();

  /**
   * Its counterparts are flagClearer and flagObserver below.
   */
  FlagSetter flagSetter();

  /**
   * Paired with voipEnabler and voipDisabler, declared separately.
   */
  VoipFlow voipFlow();

  LanguageLoader languageLoader();

  /**
   * Matches vibrationEnabler and vibrationFlowProvider below.
   */
  VibrationDisabler vibrationDisabler();

  /**
   * Goes with ordersCompactSetter and ordersCompactResetter further down.
   */
  OrdersCompactFlowProvider ordersCompactFlowProvider();

  OrdersCompactResetter ordersCompactResetter();

  /**
   * Its counterpart is disableKeepScreenOn, declared near the end.
   */
  EnableKeepScreenOn enableKeepScreenOn();

  VoipDisabler voipDisabler();

  LanguageSettings languageSettings();

  OrganizationLabelFlow organizationLabelFlow();

  GetDefaultSettings getDefaultSettings();

  SessionLogin sessionLogin();

  /**
   * Matches shimmerFlowProvider and shimmerResetter below.
   */
  ShimmerSetter shimmerSetter();

  PreferenceRepository preferenceRepository();

  FlagClearer flagClearer();

  ObserveReversedButtonsUseCase observeReversedButtonsUseCase();

  VibrationFlowProvider vibrationFlowProvider();

  ShimmerFlowProvider shimmerFlowProvider();

  FlagObserver flagObserver();

  DisplayFlagFlow displayFlagFlow();

  OrdersCompactSetter ordersCompactSetter();

  VoipEnabler voipEnabler();

  FilterRepository filterRepository();

  DriverController driverController();

  ChatSettings chatSettings();

  CommandScheduler commandScheduler();

  DisableReversedButtonsUseCase disableReversedButtonsUseCase();

  VibrationEnabler vibrationEnabler();

  CitySettings citySettings();

  OfflineMapsDelegate offlineMapsDelegate();

  ThemeFlowSource themeFlowSource();

  StatusPanelSettingsReader statusPanelSettingsReader();

  NavigatorSettings navigatorSettings();

  DisplayFlagEnabler displayFlagEnabler();

  DisableKeepScreenOn disableKeepScreenOn();

  OfflineMapSettings offlineMapSettings();

  ShimmerResetter shimmerResetter();

  LocationThemeController locationThemeController();

  SoundUriResolver soundUriResolver();

  OfflineMapSourceInteractor offlineMapSourceInteractor();
}
