/*
 * Wires a PermissionPreferenceFragment from a SecondStartResult parent, along the same builder,
 * provider and injection path as FragmentComponent2 but with a different parent type and final
 * injector. build() creates a ComponentImpl that wraps eight parent accessors in delegating
 * providers and combines them into two factory providers. inject(Fragment) casts to
 * PermissionPreferenceFragment and fills the SoundInjector members. It then adds a fresh
 * PermissionAnalytics and the parent's notificationStatusChecker through
 * PermissionFragmentInjector. The delegating providers call the parent on each get(), so those
 * objects are resolved only when the fragment asks.
 */
package app.component2;

import androidx.fragment.app.Fragment;

import analytics.MapProvider;
import app.alerts.PlaySoundWithVolume;
import app.driver.location.SoundManager;
import app.permission.ui.PermissionFragmentInjector;
import app.permission.ui.PermissionPreferenceFragment;
import app.provider3.SoundStreamFlowProvider;
import app.provider3.SoundStreamSaver;
import app.settings.RingtoneSettings;
import permission.flow.PermissionAnalytics;
import sound.SoundInjector;
import sound.SoundStateProvider;
import sound.SoundStreamViewModelFactory;
import sound.volume.VolumeFlow;
import sound.volume.VolumeSetter;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Stateless entry point; builder() is the only way to obtain a SecondFragmentComponentApi from
 * this class.
 */
public abstract class SecondFragmentComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SecondStartResult parentComponent;

    private Builder() {
    }

    public SecondFragmentComponentApi build() {
      // Throws IllegalStateException when setParentComponent was skipped; every call builds a
      // separate ComponentImpl over the same parent.
      Preconditions.checkBuilderRequirement(parentComponent, SecondStartResult.class);
      return new ComponentImpl(parentComponent);
    }

    public Builder setParentComponent(SecondStartResult parentComponent) {
      // Null is rejected here with NullPointerException; a repeated call replaces the earlier
      // parent.
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }
  }

  private static final class ComponentImpl implements SecondFragmentComponentApi {
    private final SecondStartResult parentComponent;

    private final ComponentImpl self = this;

    private dagger.internal.Provider viewModelProvider;

    private dagger.internal.Provider observerProvider;

    private dagger.internal.Provider preferencesProvider;

    private dagger.internal.Provider toolbarProvider;

    private dagger.internal.Provider sessionProvider;

    /**
     * Built once and shared by every fragment this component injects; passed to the fragment as
     * its volume preference provider.
     */
    private Provider presenterFactory;

    private dagger.internal.Provider routerProvider;

    private dagger.internal.Provider navigatorProvider;

    private dagger.internal.Provider stateProvider;

    private Provider viewFactory;

    private ComponentImpl(SecondStartResult parentComponent) {

      this.parentComponent = parentComponent;
      // Runs in the constructor so all provider fields are ready before inject can be reached.
      initialize(parentComponent);
    }

    // Creates the providers that delegate to the parent component.
    private void initialize(final SecondStartResult parentComponent) {
      // Leaf providers come before the factory calls that consume them; reordering would hand the
      // factories null fields.
      this.viewModelProvider = new ViewModelProvider(parentComponent);
      this.observerProvider = new ObserverProvider(parentComponent);
      this.preferencesProvider = new PreferencesProvider(parentComponent);
      this.toolbarProvider = new ToolbarProvider(parentComponent);
      this.sessionProvider = new SessionProvider(parentComponent);
      this.presenterFactory = SoundStateProvider.create(viewModelProvider, observerProvider, preferencesProvider, toolbarProvider, sessionProvider);
      this.routerProvider = new RouterProvider(parentComponent);
      this.navigatorProvider = new NavigatorProvider(parentComponent);
      this.stateProvider = new StateProvider(parentComponent);
      // toolbarProvider feeds both presenterFactory and viewFactory, so both share that one
      // provider object.
      this.viewFactory = SoundStreamViewModelFactory.create(routerProvider, navigatorProvider, toolbarProvider, stateProvider);
    }

    private PermissionPreferenceFragment injectMembers(PermissionPreferenceFragment instance) {
      // configSettings, ringtoneSettings and notificationsInteractor are fetched from the parent
      // at this moment; a null result throws NullPointerException partway through injection.
      SoundInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(parentComponent.configSettings()));
      SoundInjector.injectSoundAnalytics(instance, Preconditions.checkNotNullFromComponent(parentComponent.ringtoneSettings()));
      SoundInjector.injectUserInfoAnalytics(instance, Preconditions.checkNotNullFromComponent(parentComponent.notificationsInteractor()));
      SoundInjector.injectVolumePreferenceProvider(instance, presenterFactory);
      SoundInjector.injectSoundStreamPreferenceProvider(instance, viewFactory);
      // createHelper runs on every injection, so each fragment gets its own PermissionAnalytics
      // instance.
      PermissionFragmentInjector.injectPermissionAnalytics(instance, createHelper());
      // notificationStatusChecker is also fetched eagerly with the same null check, as the last
      // member set.
      PermissionFragmentInjector.injectSystemNotificationManager(instance, Preconditions.checkNotNullFromComponent(parentComponent.notificationStatusChecker()));
      return instance;
    }

    private PermissionAnalytics createHelper() {
      // Wraps the parent's eventTracker, fetched and null-checked each time this method is called.
      return new PermissionAnalytics(Preconditions.checkNotNullFromComponent(parentComponent.eventTracker()));
    }

    @Override
    public void inject(Fragment fragment) {
      // A fragment of any other type fails with ClassCastException before any member is set.
      injectFragment((PermissionPreferenceFragment) fragment);
    }

    public void injectFragment(PermissionPreferenceFragment fragment) {
      injectMembers(fragment);
    }

    /**
     * Each nested provider holds only the parent and calls one accessor per get(); nothing is
     * cached, and a null result throws NullPointerException.
     */
    private static final class ViewModelProvider implements dagger.internal.Provider {
      private final SecondStartResult parentComponent;

      ViewModelProvider(SecondStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public VolumeFlow get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.volumeFlow());
      }
    }

    private static final class ObserverProvider implements dagger.internal.Provider {
      private final SecondStartResult parentComponent;

      ObserverProvider(SecondStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public VolumeSetter get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.volumeSetter());
      }
    }

    private static final class PreferencesProvider implements dagger.internal.Provider {
      private final SecondStartResult parentComponent;

      PreferencesProvider(SecondStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public SoundManager get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.soundManager());
      }
    }

    /**
     * Returns ringtoneSettings, the accessor injectMembers also reads directly; shared by both
     * factories.
     */
    private static final class ToolbarProvider implements dagger.internal.Provider {
      private final SecondStartResult parentComponent;

      ToolbarProvider(SecondStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public RingtoneSettings get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.ringtoneSettings());
      }
    }

    /**
     * Returns notificationsInteractor typed as MapProvider, the accessor also read directly for
     * the user-info analytics member.
     */
    private static final class SessionProvider implements dagger.internal.Provider {
      private final SecondStartResult parentComponent;

      SessionProvider(SecondStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public MapProvider get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.notificationsInteractor());
      }
    }

    private static final class RouterProvider implements dagger.internal.Provider {
      private final SecondStartResult parentComponent;

      RouterProvider(SecondStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public SoundStreamFlowProvider get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.soundStreamFlowProvider());
      }
    }

    private static final class NavigatorProvider implements dagger.internal.Provider {
      private final SecondStartResult parentComponent;

      NavigatorProvider(SecondStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public SoundStreamSaver get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.soundStreamSaver());
      }
    }

    /**
     * Used only by viewFactory.
     */
    private static final class StateProvider implements dagger.internal.Provider {
      private final SecondStartResult parentComponent;

      StateProvider(SecondStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public PlaySoundWithVolume get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.playSoundWithVolume());
      }
    }
  }
}
