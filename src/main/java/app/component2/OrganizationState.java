package app.component2;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;
import app.di11.FragmentInjector;
import app.settings3.LanguageSwitchViewModelFactory;
import app.settings3.OrdersCompactPresenterFactory;
import app.settings3.SettingsFragment;
import app.settings3.SettingsInjector;
import app.settings3.SettingsStateFactory;
import app.settings3.SoundSettingsViewModelFactory;
import app.settings3.StatusPanelPresenterFactory;
import gh.f_2;
import sound.SoundInjector;
import sound.SoundStateProvider;
import sound.SoundStreamViewModelFactory;

/**
 * Builds the injector of SettingsFragment (FragmentFlowComponentFactory) from the MainDependencies
 * found for it, which must also be SettingsFragmentDependencies. Every provider asks the
 * dependencies again on each get(); each view model provider builds a new view model.
 */
public abstract class OrganizationState {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private MainDependencies dependencies;

        private Builder() {
        }

        public Builder dependencies(MainDependencies dependencies) {
            this.dependencies = f_2.b(dependencies);
            return this;
        }

        /** Throws IllegalStateException if dependencies was never set. */
        public FragmentInjector build() {
            f_2.a(dependencies, MainDependencies.class);
            return new ComponentImpl((SettingsFragmentDependencies) dependencies);
        }
    }

    private static final class ComponentImpl implements FragmentInjector {
        private final SettingsFragmentDependencies d;

        private final Provider statusPanelViewModelProvider;
        private final Provider settingsViewModelProvider;
        private final Provider languageSwitchViewModelProvider;
        private final Provider soundSettingsViewModelProvider;
        private final Provider displayViewModelProvider;
        private final Provider soundVolumeViewModelProvider;
        private final Provider soundStreamViewModelProvider;

        private ComponentImpl(SettingsFragmentDependencies d) {
            this.d = d;
            this.statusPanelViewModelProvider = StatusPanelPresenterFactory.create(
                () -> f_2.d(d.statusPanelSettingsReader()), () -> f_2.d(d.organizationLabelFlow()),
                () -> f_2.d(d.itemFlowBuilder()));
            this.settingsViewModelProvider = SettingsStateFactory.create(
                () -> f_2.d(d.observeLaunchButtonUseCase()), () -> f_2.d(d.shimmerFlowProvider()),
                () -> f_2.d(d.displayFlagFlow()), () -> f_2.d(d.preferenceRepository()),
                () -> f_2.d(d.observeReversedButtonsUseCase()), () -> f_2.d(d.voipFlow()),
                () -> f_2.d(d.contactMethodSource()), () -> f_2.d(d.shimmerSetter()),
                () -> f_2.d(d.shimmerResetter()), () -> f_2.d(d.displayFlagEnabler()),
                () -> f_2.d(d.displayFlagDisabler()), () -> f_2.d(d.enableKeepScreenOn()),
                () -> f_2.d(d.disableKeepScreenOn()), () -> f_2.d(d.enableReversedButtonsUseCase()),
                () -> f_2.d(d.disableReversedButtonsUseCase()), () -> f_2.d(d.voipEnabler()),
                () -> f_2.d(d.voipDisabler()), () -> f_2.d(d.chatSettings()),
                () -> f_2.d(d.resetLaunchButtonUseCase()), () -> f_2.d(d.hideLaunchButtonUseCase()),
                () -> f_2.d(d.syncCoordinator()));
            this.languageSwitchViewModelProvider = LanguageSwitchViewModelFactory.create(
                () -> f_2.d(d.commandScheduler()), () -> f_2.d(d.offlineMapsDelegate()),
                () -> f_2.d(d.languageLoader()), () -> f_2.d(d.languageUpdater()),
                () -> f_2.d(d.getDefaultSettings()), () -> f_2.d(d.filterRepository()),
                () -> f_2.d(d.mapProvider()), () -> f_2.d(d.sessionLogin()))::get;
            this.soundSettingsViewModelProvider = SoundSettingsViewModelFactory.create(
                () -> f_2.d(d.vibrationFlowProvider()), () -> f_2.d(d.flagObserver()),
                () -> f_2.d(d.soundUriResolver()), () -> f_2.d(d.vibrationEnabler()),
                () -> f_2.d(d.vibrationDisabler()), () -> f_2.d(d.flagSetter()),
                () -> f_2.d(d.flagClearer()), () -> f_2.d(d.ringtoneSettings()))::get;
            this.displayViewModelProvider = OrdersCompactPresenterFactory.create(
                () -> f_2.d(d.ordersCompactFlowProvider()), () -> f_2.d(d.themeFlowSource()),
                () -> f_2.d(d.ordersCompactSetter()), () -> f_2.d(d.ordersCompactResetter()),
                () -> f_2.d(d.displaySettings()), () -> f_2.d(d.locationThemeController()))::get;
            this.soundVolumeViewModelProvider = SoundStateProvider.create(
                () -> f_2.d(d.volumeFlow()), () -> f_2.d(d.volumeSetter()), () -> f_2.d(d.soundManager()),
                () -> f_2.d(d.ringtoneSettings()), () -> f_2.d(d.mapProvider()));
            this.soundStreamViewModelProvider = SoundStreamViewModelFactory.create(
                () -> f_2.d(d.soundStreamFlowProvider()), () -> f_2.d(d.soundStreamSaver()),
                () -> f_2.d(d.ringtoneSettings()), () -> f_2.d(d.playSoundWithVolume()));
        }

        private void injectSettingsFragment(SettingsFragment instance) {
            SoundInjector.injectAnalytics(instance, f_2.d(d.configSettings()));
            SoundInjector.injectSoundAnalytics(instance, f_2.d(d.ringtoneSettings()));
            SoundInjector.injectUserInfoAnalytics(instance, f_2.d(d.mapProvider()));
            SoundInjector.injectVolumePreferenceProvider(instance, soundVolumeViewModelProvider);
            SoundInjector.injectSoundStreamPreferenceProvider(instance, soundStreamViewModelProvider);
            SettingsInjector.injectPreferenceViewModelProvider(instance, statusPanelViewModelProvider);
            SettingsInjector.injectAdditionalPreferenceViewModelProvider(instance, settingsViewModelProvider);
            SettingsInjector.injectChangeLanguageViewModelProvider(instance, languageSwitchViewModelProvider);
            SettingsInjector.injectAudioPreferenceViewModelProvider(instance, soundSettingsViewModelProvider);
            SettingsInjector.injectAppearancePreferencesViewModelProvider(instance, displayViewModelProvider);
            SettingsInjector.injectGetDefaultSettings(instance, f_2.d(d.getDefaultSettings()));
            SettingsInjector.injectGetCurrentLanguage(instance, f_2.d(d.languageLoader()));
            SettingsInjector.injectNavInteractor(instance, f_2.d(d.navigatorLookup()));
            SettingsInjector.injectMapSourceInteractor(instance, f_2.d(d.offlineMapSourceInteractor()));
            SettingsInjector.injectCityAnalytics(instance, f_2.d(d.citySettings()));
            SettingsInjector.injectLanguageAnalytics(instance, f_2.d(d.languageSettings()));
            SettingsInjector.injectNavigatorAnalytics(instance, f_2.d(d.navigatorSettings()));
            SettingsInjector.injectMapAnalytics(instance, f_2.d(d.offlineMapSettings()));
            SettingsInjector.injectDisplayAnalytics(instance, f_2.d(d.displaySettings()));
            SettingsInjector.injectAdvanceAnalytics(instance, f_2.d(d.chatSettings()));
            SettingsInjector.injectApplicationHolder(instance, f_2.d(d.driverController()));
            SettingsInjector.injectObserveOnlineTiles(instance, f_2.d(d.combinedTilesFlow()));
        }

        /** Throws ClassCastException for any fragment other than SettingsFragment. */
        @Override
        public void inject(Fragment fragment) {
            injectSettingsFragment((SettingsFragment) fragment);
        }
    }
}
