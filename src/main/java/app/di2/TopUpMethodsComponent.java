/*
 * ServiceProvider and TopUpProvider read the EventTracker and the TopUpMethodsFetcher off
 * TypesFragmentDependencies on each get(). initialize() builds a RemoteDriverInfoUseCaseProvider
 * on the fetcher and an analytics factory on the tracker, and TopUpFactory takes both.
 * TopUpCalsavoMethodsFragment receives that TopUpFactory provider directly; injectMembers neither
 * calls get() nor casts.
 */
package app.di2;

import androidx.fragment.app.Fragment;
import analytics.EventTracker;
import app.di6.RemoteDriverInfoUseCaseProvider;
import com.quararo.calsavo.topup.TopUpCalsavoMethodsFragment;
import calsavo.topup.TopUpFactory;
import calsavo.topup.TopUpMethodsFragmentInjector;
import app.di6.TopUpMethodsFetcher;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import calsavo.analytics.AnalyticsFactory;

/**
 * Wires TopUpCalsavoMethodsFragment from TypesFragmentDependencies. The graph matches
 * TopUpInstructionsComponent except for the fragment and its injector.
 */
public abstract class TopUpMethodsComponent {
  public static TopUpMethodsComponent.Builder newBuilder() {
    return new TopUpMethodsComponent.Builder();
  }

  public static final class Builder {
    private TypesFragmentDependencies dependency;

    private Builder() {
    }

    public TopUpMethodsComponent.Builder setDependency(TypesFragmentDependencies dependency) {
      // A null argument throws NullPointerException here; calling again overwrites the dependency.
      this.dependency = (TypesFragmentDependencies) Preconditions.checkNotNull(dependency);
      return this;
    }

    public RouteDependencies build() {
      // Throws IllegalStateException when no dependency was set; each build() returns a separate
      // Impl typed as RouteDependencies.
      Preconditions.checkBuilderRequirement(dependency, TypesFragmentDependencies.class);
      return new Impl(dependency);
    }
  }

  private static final class Impl implements RouteDependencies {
    private final TopUpMethodsComponent.Impl impl = this;

    private Provider topUpProvider;

    private javax.inject.Provider remoteDriverInfoUseCaseProvider;

    private Provider serviceProvider;

    private Provider analyticsFactory;

    private Provider topUpFactory;

    private Impl(TypesFragmentDependencies dependency) {
      initialize(dependency);
    }

    /**
     * Each create call reads fields assigned above it, so topUpProvider and serviceProvider must
     * come first and TopUpFactory.create last.
     */
    private void initialize(final TypesFragmentDependencies dependency) {
      this.topUpProvider = new TopUpProvider(dependency);
      this.remoteDriverInfoUseCaseProvider = RemoteDriverInfoUseCaseProvider.create(topUpProvider);
      this.serviceProvider = new ServiceProvider(dependency);
      this.analyticsFactory = AnalyticsFactory.create(serviceProvider);
      // Argument order is use-case provider, then analytics.
      this.topUpFactory = TopUpFactory.create(remoteDriverInfoUseCaseProvider, analyticsFactory);
    }

    @Override
    public void inject(Fragment fragment) {
      // Any Fragment other than TopUpCalsavoMethodsFragment fails this cast with
      // ClassCastException.
      injectFragment((TopUpCalsavoMethodsFragment)fragment);
    }

    public void injectFragment(TopUpCalsavoMethodsFragment fragment) {
      injectMembers(fragment);
    }

    private TopUpCalsavoMethodsFragment injectMembers(TopUpCalsavoMethodsFragment instance) {
      // The provider object is passed unchanged, so this line reads nothing from the dependency
      // itself.
      TopUpMethodsFragmentInjector.inject(instance, topUpFactory);
      return instance;
    }

    /**
     * Despite its name, yields the TopUpMethodsFetcher; a null from topUpMethodsFetcher() throws
     * NullPointerException.
     */
    private static final class TopUpProvider implements Provider {
      private final TypesFragmentDependencies dependency;

      TopUpProvider(TypesFragmentDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public TopUpMethodsFetcher get() {
        return (TopUpMethodsFetcher) Preconditions.checkNotNullFromComponent(dependency.topUpMethodsFetcher());
      }
    }

    private static final class ServiceProvider implements Provider {
      private final TypesFragmentDependencies dependency;

      ServiceProvider(TypesFragmentDependencies dependency) {
        this.dependency = dependency;
      }

      @Override
      public EventTracker get() {
        // eventTracker() is read anew on every get(), and null throws NullPointerException.
        return (EventTracker) Preconditions.checkNotNullFromComponent(dependency.eventTracker());
      }
    }
  }
}
