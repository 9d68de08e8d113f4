/*
 * Wires a SoundSettingsFragment from a PhoneStartResult parent. The Builder takes the parent, and
 * build() creates a ComponentImpl whose constructor wraps parent accessors in small delegating
 * providers and combines them into three factory providers. inject(Fragment) casts to
 * SoundSettingsFragment. It then hands the fragment three values fetched from the parent at once,
 * plus the three factory providers, through SoundInjector and SoundSettingsInjector. The
 * delegating providers hold only the parent and call it on each get(), so the component keeps no
 * other state and resolves those objects only when the fragment asks.
 */
package app.component2;

import androidx.fragment.app.Fragment;

import analytics.MapProvider;
import app.alerts.PlaySoundWithVolume;
import app.driver.location.SoundManager;
import app.media.UriRemover;
import app.media.UriSync;
import app.provider3.SoundStreamFlowProvider;
import app.provider3.SoundStreamSaver;
import app.settings.RingtoneSettings;
import app.sound.SoundSelectionViewModelFactory;
import app.sound.SoundSettingsFragment;
import app.sound.SoundSettingsInjector;
import sound.SoundInjector;
import sound.SoundStateProvider;
import sound.SoundStreamViewModelFactory;
import sound.volume.VolumeFlow;
import sound.volume.VolumeSetter;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Has no instances or state of its own; builder() is the only way in, and the private
 * ComponentImpl stays hidden behind FragmentComponentApi.
 */
public abstract class FragmentComponent2 {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Null until setParentComponent runs; build() rejects the builder while it is still null.
     */
    private PhoneStartResult parentComponent;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException if setParentComponent was never called. Each call makes a
     * new ComponentImpl with its own provider objects, all delegating to the same parent.
     */
    public FragmentComponentApi build() {
      Preconditions.checkBuilderRequirement(parentComponent, PhoneStartResult.class);
      return new ComponentImpl(parentComponent);
    }

    public Builder setParentComponent(PhoneStartResult parentComponent) {
      // A null parent is rejected here with NullPointerException. Calling the setter again
      // replaces the earlier parent, and the builder returns itself for chaining.
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }
  }

  /**
   * Holds the parent and the provider graph built once in the constructor, so injecting many
   * fragments reuses the same factory providers.
   */
  private static final class ComponentImpl implements FragmentComponentApi {
    private final PhoneStartResult parentComponent;

    private final ComponentImpl self = this;

    private dagger.internal.Provider viewModelProvider;

    private dagger.internal.Provider observerProvider;

    private dagger.internal.Provider repositoryProvider;

    private dagger.internal.Provider toolbarProvider;

    private dagger.internal.Provider sessionProvider;

    /**
     * Typed as javax.inject.Provider and filled from SoundStateProvider.create. It is later handed
     * to the fragment as its volume preference provider.
     */
    private Provider presenterFactory;

    private dagger.internal.Provider routerProvider;

    private dagger.internal.Provider navigatorProvider;

    private dagger.internal.Provider stateProvider;

    private Provider viewFactory;

    private dagger.internal.Provider cacheProvider;

    private dagger.internal.Provider preferencesProvider;

    private dagger.internal.Provider helperFactory;

    private ComponentImpl(PhoneStartResult parentComponent) {

      this.parentComponent = parentComponent;
      // initialize runs inside the constructor so that every provider field is set before any
      // inject call can read it.
      initialize(parentComponent);
    }

    // Creates the providers that delegate to the parent component.
    private void initialize(final PhoneStartResult parentComponent) {
      // Leaf providers are created before each factory call that takes them; building a factory
      // first would hand it a null field instead of a provider.
      this.viewModelProvider = new ViewModelProvider(parentComponent);
      this.observerProvider = new ObserverProvider(parentComponent);
      this.repositoryProvider = new RepositoryProvider(parentComponent);
      this.toolbarProvider = new ToolbarProvider(parentComponent);
      this.sessionProvider = new SessionProvider(parentComponent);
      this.presenterFactory = SoundStateProvider.create(viewModelProvider, observerProvider, repositoryProvider, toolbarProvider, sessionProvider);
      this.routerProvider = new RouterProvider(parentComponent);
      this.navigatorProvider = new NavigatorProvider(parentComponent);
      this.stateProvider = new StateProvider(parentComponent);
      // toolbarProvider and stateProvider are passed to more than one factory, so those factories
      // share one provider object each rather than separate ones.
      this.viewFactory = SoundStreamViewModelFactory.create(routerProvider, navigatorProvider, toolbarProvider, stateProvider);
      this.cacheProvider = new CacheProvider(parentComponent);
      this.preferencesProvider = new PreferencesProvider(parentComponent);
      // cacheProvider and preferencesProvider reach the fragment only through helperFactory.
      this.helperFactory = SoundSelectionViewModelFactory.create(cacheProvider, preferencesProvider, stateProvider, toolbarProvider);
    }

    private SoundSettingsFragment injectMembers(SoundSettingsFragment instance) {
      // The three parent values here are fetched immediately at injection time, and a null from
      // the parent throws NullPointerException now. The factory providers that follow are resolved
      // only when the fragment calls get().
      SoundInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(parentComponent.configSettings()));
      SoundInjector.injectSoundAnalytics(instance, Preconditions.checkNotNullFromComponent(parentComponent.ringtoneSettings()));
      SoundInjector.injectUserInfoAnalytics(instance, Preconditions.checkNotNullFromComponent(parentComponent.notificationsInteractor()));
      SoundInjector.injectVolumePreferenceProvider(instance, presenterFactory);
      SoundInjector.injectSoundStreamPreferenceProvider(instance, viewFactory);
      // helperFactory goes through SoundSettingsInjector, separately from the five SoundInjector
      // members set above.
      SoundSettingsInjector.inject(instance, helperFactory);
      return instance;
    }

    @Override
    public void inject(Fragment fragment) {
      // A fragment of any other type fails with ClassCastException before any member is set.
      injectFragment((SoundSettingsFragment) fragment);
    }

    public void injectFragment(SoundSettingsFragment fragment) {
      injectMembers(fragment);
    }

    /**
     * Like every delegating provider below, it keeps only the parent and calls one parent accessor
     * on each get(). Nothing is cached here, and a null result throws NullPointerException.
     */
    private static final class ViewModelProvider implements dagger.internal.Provider {
      private final PhoneStartResult parentComponent;

      ViewModelProvider(PhoneStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public VolumeFlow get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.volumeFlow());
      }
    }

    private static final class ObserverProvider implements dagger.internal.Provider {
      private final PhoneStartResult parentComponent;

      ObserverProvider(PhoneStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public VolumeSetter get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.volumeSetter());
      }
    }

    private static final class RepositoryProvider implements dagger.internal.Provider {
      private final PhoneStartResult parentComponent;

      RepositoryProvider(PhoneStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public SoundManager get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.soundManager());
      }
    }

    /**
     * Returns the same ringtoneSettings accessor that injectMembers also reads directly; this one
     * provider object is shared by presenterFactory, viewFactory and helperFactory.
     */
    private static final class ToolbarProvider implements dagger.internal.Provider {
      private final PhoneStartResult parentComponent;

      ToolbarProvider(PhoneStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public RingtoneSettings get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.ringtoneSettings());
      }
    }

    /**
     * Returns notificationsInteractor typed as MapProvider, the accessor injectMembers also reads
     * directly for the user-info analytics member.
     */
    private static final class SessionProvider implements dagger.internal.Provider {
      private final PhoneStartResult parentComponent;

      SessionProvider(PhoneStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public MapProvider get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.notificationsInteractor());
      }
    }

    private static final class RouterProvider implements dagger.internal.Provider {
      private final PhoneStartResult parentComponent;

      RouterProvider(PhoneStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public SoundStreamFlowProvider get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.soundStreamFlowProvider());
      }
    }

    private static final class NavigatorProvider implements dagger.internal.Provider {
      private final PhoneStartResult parentComponent;

      NavigatorProvider(PhoneStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public SoundStreamSaver get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.soundStreamSaver());
      }
    }

    /**
     * Shared by viewFactory and helperFactory.
     */
    private static final class StateProvider implements dagger.internal.Provider {
      private final PhoneStartResult parentComponent;

      StateProvider(PhoneStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public PlaySoundWithVolume get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.playSoundWithVolume());
      }
    }

    /**
     * Used only to build helperFactory, together with the uriRemover provider below.
     */
    private static final class CacheProvider implements dagger.internal.Provider {
      private final PhoneStartResult parentComponent;

      CacheProvider(PhoneStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public UriSync get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.uriSync());
      }
    }

    private static final class PreferencesProvider implements dagger.internal.Provider {
      private final PhoneStartResult parentComponent;

      PreferencesProvider(PhoneStartResult parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public UriRemover get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.uriRemover());
      }
    }
  }
}
