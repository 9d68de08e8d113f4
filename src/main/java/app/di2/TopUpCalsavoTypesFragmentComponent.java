/*
 * Wires an injector for TopUpCalsavoTypesFragment. initialize builds two wrapper providers over
 * TypesFragmentDependencies, turns them into a driver-info use-case provider and an analytics
 * provider, and combines those into the view-model provider. inject(Fragment) casts and passes
 * that last provider to TypesFragmentInjector. The implementation keeps no reference to the
 * dependencies beyond what the two wrappers hold.
 */
package app.di2;

import analytics.EventTracker;
import androidx.fragment.app.Fragment;
import app.di6.RemoteDriverInfoUseCaseProvider;
import app.di6.TopUpMethodsFetcher;
import calsavo.analytics.AnalyticsFactory;
import com.quararo.calsavo.topup.TopUpCalsavoTypesFragment;
import calsavo.topuptypes.TypesFragmentInjector;
import calsavo.topup.TopUpFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the injector for TopUpCalsavoTypesFragment. Its only external input is a
 * TypesFragmentDependencies.
 */
public abstract class TopUpCalsavoTypesFragmentComponent {
   /**
    * Fresh builder; build() throws until appComponent(...) sets the dependencies.
    */
   public static TopUpCalsavoTypesFragmentComponentBuilder newBuilder() {
      return new TopUpCalsavoTypesFragmentComponentBuilder();
   }

   public static final class TopUpCalsavoTypesFragmentComponentBuilder {
      /**
       * Holds the TypesFragmentDependencies passed to appComponent(...); it is null until then.
       */
      private TypesFragmentDependencies appComponent;

      private TopUpCalsavoTypesFragmentComponentBuilder() {

      }

      public TopUpCalsavoTypesFragmentComponent.TopUpCalsavoTypesFragmentComponentBuilder appComponent(
          TypesFragmentDependencies appComponent) {
         // A null argument throws NullPointerException immediately; repeated calls keep the last
         // value.
         this.appComponent = (TypesFragmentDependencies)Preconditions.checkNotNull(appComponent);
         return this;
      }

      public TypesCalsavoSubcomponent build() {
         // Throws IllegalStateException if appComponent(...) was skipped.
         Preconditions.checkBuilderRequirement(this.appComponent, TypesFragmentDependencies.class);
         return new TopUpCalsavoTypesFragmentComponentImpl(this.appComponent);
      }
   }

   private static final class TopUpCalsavoTypesFragmentComponentImpl implements TypesCalsavoSubcomponent {
      private final TopUpCalsavoTypesFragmentComponentImpl self = this;

      /**
       * Holds the TopUpMethodsFetcher wrapper; only initialize reads it, as input to
       * RemoteDriverInfoUseCaseProvider.
       */
      private Provider presenterFactoryProvider;

      private javax.inject.Provider remoteDriverInfoUseCaseProvider;

      private Provider eventTrackerProvider;

      private Provider analyticsWrapperProvider;

      /**
       * The one field read after initialize, by injectFragment.
       */
      private Provider viewModelProvider;

      private TopUpCalsavoTypesFragmentComponentImpl(
          TypesFragmentDependencies typesFragmentDependenciesParam) {
         initialize(typesFragmentDependenciesParam);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final TypesFragmentDependencies typesFragmentDependencies) {
         this.presenterFactoryProvider = new TopUpMethodsFetcherProvider(typesFragmentDependencies);
         // Must follow the fetcher wrapper line, whose provider it consumes.
         this.remoteDriverInfoUseCaseProvider = RemoteDriverInfoUseCaseProvider.create(presenterFactoryProvider);
         this.eventTrackerProvider = new EventTrackerProvider(typesFragmentDependencies);
         this.analyticsWrapperProvider = AnalyticsFactory.create(eventTrackerProvider);
         // Comes last because it needs both the use-case provider and the analytics provider built
         // above.
         this.viewModelProvider = TopUpFactory.create(remoteDriverInfoUseCaseProvider, analyticsWrapperProvider);
      }

      /**
       * Any Fragment other than TopUpCalsavoTypesFragment throws ClassCastException here.
       */
      @Override
      public void inject(Fragment fragment) {
         injectMembers((TopUpCalsavoTypesFragment) fragment);
      }

      public void injectMembers(TopUpCalsavoTypesFragment fragment) {
         injectFragment(fragment);
      }

      private TopUpCalsavoTypesFragment injectFragment(TopUpCalsavoTypesFragment instance) {
         // Passes the provider itself; this method calls no get().
         TypesFragmentInjector.inject(instance, viewModelProvider);
         return instance;
      }

      private static final class TopUpMethodsFetcherProvider implements Provider {
         private final TypesFragmentDependencies typesFragmentDependencies;

         TopUpMethodsFetcherProvider(TypesFragmentDependencies typesFragmentDependencies) {
            this.typesFragmentDependencies = typesFragmentDependencies;
         }

         @Override
         public TopUpMethodsFetcher get() {
            // topUpMethodsFetcher() is called on each get(); a null throws NullPointerException at
            // that point.
            return Preconditions.checkNotNullFromComponent(typesFragmentDependencies.topUpMethodsFetcher());
         }
      }

      private static final class EventTrackerProvider implements Provider {
         private final TypesFragmentDependencies typesFragmentDependencies;

         EventTrackerProvider(TypesFragmentDependencies typesFragmentDependencies) {
            this.typesFragmentDependencies = typesFragmentDependencies;
         }

         @Override
         public EventTracker get() {
            // Input to AnalyticsFactory; a null eventTracker() fails here when that chain asks for
            // it.
            return Preconditions.checkNotNullFromComponent(typesFragmentDependencies.eventTracker());
         }
      }
   }
}
