/*
 * A Builder takes MainDependencies, and build() casts them to SettingsFragmentDependencies and
 * creates ComponentImpl, whose constructor turns dependency getters into seven view model
 * providers once. inject then hands those providers, plus values fetched from the dependencies at
 * that moment, to SettingsFragment through SoundInjector and SettingsInjector. The providers live
 * as long as the component and are shared by every fragment it injects, while the plain values are
 * fetched again on each inject call.
 */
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
import dagger.internal.Preconditions;
import sound.SoundInjector;
import sound.SoundStateProvider;
import sound.SoundStreamViewModelFactory;

/**
 * Builds the injector of SettingsFragment (FragmentFlowComponentFactory) from the MainDependencies
 * found for it, which must also be SettingsFragmentDependencies. Every provider asks the
 * dependencies again on each get(); each view model provider builds a new view model.
 */
public abstract class OrganizationState {
    /**
     * Each call returns a new, empty Builder, so separate components never share a builder's
     * state.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until dependencies(...) is called; build() checks for that.
         */
        private MainDependencies dependencies;

        private Builder() {
        }

        public Builder dependencies(MainDependencies dependencies) {
            // A null argument throws NullPointerException here, so the field can only be null when
            // this setter was never called.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /** Throws IllegalStateException if dependencies was never set. */
        public FragmentInjector build() {
            Preconditions.checkBuilderRequirement(dependencies, MainDependencies.class);
            // The setter accepts any MainDependencies, but this cast needs
            // SettingsFragmentDependencies; a parent implementing only MainDependencies passes
            // both checks above and then throws ClassCastException here.
            return new ComponentImpl((SettingsFragmentDependencies) dependencies);
        }
    }

    /**
     * Created once by build(); its provider fields are reused for every inject call on it.
     */
    private static final class ComponentImpl implements FragmentInjector {
        /**
         * Kept because injectSettingsFragment reads its plain members from it on each call.
         */
        private final SettingsFragmentDependencies d;

        /**
         * The field names differ from the injector slots: statusPanelViewModelProvider fills
         * injectPreferenceViewModelProvider, settingsViewModelProvider fills
         * injectAdditionalPreferenceViewModelProvider and displayViewModelProvider fills
         * injectAppearancePreferencesViewModelProvider, so match them by the calls in
         * injectSettingsFragment.
         */
        private final Provider statusPanelViewModelProvider;
        private final Provider settingsViewModelProvider;
        private final Provider languageSwitchViewModelProvider;
        private final Provider soundSettingsViewModelProvider;
        private final Provider displayViewModelProvider;
        private final Provider soundVolumeViewModelProvider;
        private final Provider soundStreamViewModelProvider;

        private ComponentImpl(SettingsFragmentDependencies d) {
            this.d = d;
            // Each lambda calls its getter and checkNotNullFromComponent only when the factory
            // invokes it, so a parent that returns null throws NullPointerException at that point,
            // not while the component is built.
            this.statusPanelViewModelProvider = StatusPanelPresenterFactory.create(
                () -> Preconditions.checkNotNullFromComponent(d.statusPanelSettingsReader()), () -> Preconditions.checkNotNullFromComponent(d.organizationLabelFlow()),
                () -> Preconditions.checkNotNullFromComponent(d.itemFlowBuilder()));
            // Twenty-one lambdas, matched to the factory's parameters by position only; a change
            // to SettingsStateFactory's parameter list needs the same order here, since nothing
            // ties a lambda to its parameter by name.
            this.settingsViewModelProvider = SettingsStateFactory.create(
                () -> Preconditions.checkNotNullFromComponent(d.observeLaunchButtonUseCase()), () -> Preconditions.checkNotNullFromComponent(d.shimmerFlowProvider()),
                () -> Preconditions.checkNotNullFromComponent(d.displayFlagFlow()), () -> Preconditions.checkNotNullFromComponent(d.preferenceRepository()),
                () -> Preconditions.checkNotNullFromComponent(d.observeReversedButtonsUseCase()), () -> Preconditions.checkNotNullFromComponent(d.voipFlow()),
                () -> Preconditions.checkNotNullFromComponent(d.contactMethodSource()), () -> Preconditions.checkNotNullFromComponent(d.shimmerSetter()),
                () -> Preconditions.checkNotNullFromComponent(d.shimmerResetter()), () -> Preconditions.checkNotNullFromComponent(d.displayFlagEnabler()),
                () -> Preconditions.checkNotNullFromComponent(d.displayFlagDisabler()), () -> Preconditions.checkNotNullFromComponent(d.enableKeepScreenOn()),
                () -> Preconditions.checkNotNullFromComponent(d.disableKeepScreenOn()), () -> Preconditions.checkNotNullFromComponent(d.enableReversedButtonsUseCase()),
                () -> Preconditions.checkNotNullFromComponent(d.disableReversedButtonsUseCase()), () -> Preconditions.checkNotNullFromComponent(d.voipEnabler()),
                () -> Preconditions.checkNotNullFromComponent(d.voipDisabler()), () -> Preconditions.checkNotNullFromComponent(d.chatSettings()),
                () -> Preconditions.checkNotNullFromComponent(d.resetLaunchButtonUseCase()), () -> Preconditions.checkNotNullFromComponent(d.hideLaunchButtonUseCase()),
                () -> Preconditions.checkNotNullFromComponent(d.syncCoordinator()));
            // Unlike the two providers above, this one and the next two are wrapped with ::get, so
            // the field holds a Provider lambda that forwards each get() to the factory.
            this.languageSwitchViewModelProvider = LanguageSwitchViewModelFactory.create(
                () -> Preconditions.checkNotNullFromComponent(d.commandScheduler()), () -> Preconditions.checkNotNullFromComponent(d.offlineMapsDelegate()),
                () -> Preconditions.checkNotNullFromComponent(d.languageLoader()), () -> Preconditions.checkNotNullFromComponent(d.languageUpdater()),
                () -> Preconditions.checkNotNullFromComponent(d.getDefaultSettings()), () -> Preconditions.checkNotNullFromComponent(d.filterRepository()),
                () -> Preconditions.checkNotNullFromComponent(d.mapProvider()), () -> Preconditions.checkNotNullFromComponent(d.sessionLogin()))::get;
            // ringtoneSettings also feeds the two sound providers below and injectSoundAnalytics;
            // each use calls d separately.
            this.soundSettingsViewModelProvider = SoundSettingsViewModelFactory.create(
                () -> Preconditions.checkNotNullFromComponent(d.vibrationFlowProvider()), () -> Preconditions.checkNotNullFromComponent(d.flagObserver()),
                () -> Preconditions.checkNotNullFromComponent(d.soundUriResolver()), () -> Preconditions.checkNotNullFromComponent(d.vibrationEnabler()),
                () -> Preconditions.checkNotNullFromComponent(d.vibrationDisabler()), () -> Preconditions.checkNotNullFromComponent(d.flagSetter()),
                () -> Preconditions.checkNotNullFromComponent(d.flagClearer()), () -> Preconditions.checkNotNullFromComponent(d.ringtoneSettings()))::get;
            // Built by OrdersCompactPresenterFactory and passed to the appearance slot in
            // injectSettingsFragment.
            this.displayViewModelProvider = OrdersCompactPresenterFactory.create(
                () -> Preconditions.checkNotNullFromComponent(d.ordersCompactFlowProvider()), () -> Preconditions.checkNotNullFromComponent(d.themeFlowSource()),
                () -> Preconditions.checkNotNullFromComponent(d.ordersCompactSetter()), () -> Preconditions.checkNotNullFromComponent(d.ordersCompactResetter()),
                () -> Preconditions.checkNotNullFromComponent(d.displaySettings()), () -> Preconditions.checkNotNullFromComponent(d.locationThemeController()))::get;
            // mapProvider is also read by the language switch provider and by
            // injectUserInfoAnalytics, each through its own call to d.
            this.soundVolumeViewModelProvider = SoundStateProvider.create(
                () -> Preconditions.checkNotNullFromComponent(d.volumeFlow()), () -> Preconditions.checkNotNullFromComponent(d.volumeSetter()), () -> Preconditions.checkNotNullFromComponent(d.soundManager()),
                () -> Preconditions.checkNotNullFromComponent(d.ringtoneSettings()), () -> Preconditions.checkNotNullFromComponent(d.mapProvider()));
            this.soundStreamViewModelProvider = SoundStreamViewModelFactory.create(
                () -> Preconditions.checkNotNullFromComponent(d.soundStreamFlowProvider()), () -> Preconditions.checkNotNullFromComponent(d.soundStreamSaver()),
                () -> Preconditions.checkNotNullFromComponent(d.ringtoneSettings()), () -> Preconditions.checkNotNullFromComponent(d.playSoundWithVolume()));
        }

        /**
         * SoundInjector's members go in first, then SettingsInjector's; the provider fields are
         * passed as they stand, while every other value is fetched from d and null-checked right
         * here, so a null among them throws NullPointerException during inject itself.
         */
        private void injectSettingsFragment(SettingsFragment instance) {
            SoundInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(d.configSettings()));
            SoundInjector.injectSoundAnalytics(instance, Preconditions.checkNotNullFromComponent(d.ringtoneSettings()));
            SoundInjector.injectUserInfoAnalytics(instance, Preconditions.checkNotNullFromComponent(d.mapProvider()));
            // The two sound view model providers go through SoundInjector; the other five go
            // through SettingsInjector below.
            SoundInjector.injectVolumePreferenceProvider(instance, soundVolumeViewModelProvider);
            SoundInjector.injectSoundStreamPreferenceProvider(instance, soundStreamViewModelProvider);
            SettingsInjector.injectPreferenceViewModelProvider(instance, statusPanelViewModelProvider);
            SettingsInjector.injectAdditionalPreferenceViewModelProvider(instance, settingsViewModelProvider);
            SettingsInjector.injectChangeLanguageViewModelProvider(instance, languageSwitchViewModelProvider);
            SettingsInjector.injectAudioPreferenceViewModelProvider(instance, soundSettingsViewModelProvider);
            SettingsInjector.injectAppearancePreferencesViewModelProvider(instance, displayViewModelProvider);
            // getDefaultSettings and languageLoader are also inside the language switch provider;
            // here each is fetched once per inject as a plain value.
            SettingsInjector.injectGetDefaultSettings(instance, Preconditions.checkNotNullFromComponent(d.getDefaultSettings()));
            SettingsInjector.injectGetCurrentLanguage(instance, Preconditions.checkNotNullFromComponent(d.languageLoader()));
            SettingsInjector.injectNavInteractor(instance, Preconditions.checkNotNullFromComponent(d.navigatorLookup()));
            SettingsInjector.injectMapSourceInteractor(instance, Preconditions.checkNotNullFromComponent(d.offlineMapSourceInteractor()));
            SettingsInjector.injectCityAnalytics(instance, Preconditions.checkNotNullFromComponent(d.citySettings()));
            SettingsInjector.injectLanguageAnalytics(instance, Preconditions.checkNotNullFromComponent(d.languageSettings()));
            SettingsInjector.injectNavigatorAnalytics(instance, Preconditions.checkNotNullFromComponent(d.navigatorSettings()));
            SettingsInjector.injectMapAnalytics(instance, Preconditions.checkNotNullFromComponent(d.offlineMapSettings()));
            SettingsInjector.injectDisplayAnalytics(instance, Preconditions.checkNotNullFromComponent(d.displaySettings()));
            SettingsInjector.injectAdvanceAnalytics(instance, Preconditions.checkNotNullFromComponent(d.chatSettings()));
            // injectApplicationHolder gets the driverController value itself, not a provider of
            // it.
            SettingsInjector.injectApplicationHolder(instance, Preconditions.checkNotNullFromComponent(d.driverController()));
            SettingsInjector.injectObserveOnlineTiles(instance, Preconditions.checkNotNullFromComponent(d.combinedTilesFlow()));
        }

        /** Throws ClassCastException for any fragment other than SettingsFragment. */
        @Override
        public void inject(Fragment fragment) {
            injectSettingsFragment((SettingsFragment) fragment);
        }
    }
}
