/*
 * Builds the injector for StartActivity from a SessionSaver. The builder requires that object, and
 * each injection reads a timer mode holder and an event tracker from it, wrapping the tracker in a
 * new StartAnalytics. Both are null-checked as they are read and are written into the activity
 * through StartActivityHelper.
 */
package app.navigation6;

import android.app.Activity;

import analytics.EventTracker;
import app.timer2.TimerModeHolder;
import com.quararo.login.StartActivity;
import dagger.internal.Preconditions;
import start.StartAnalytics;
import login.StartActivityHelper;

public abstract class StartActivityComponent {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SessionSaver dependencies;

        private Builder() {}

        public StartActivitySubcomponent build() {
            // Throws IllegalStateException if dependencies was never called; a null argument is
            // already rejected there with NullPointerException.
            Preconditions.checkBuilderRequirement(dependencies, SessionSaver.class);
            return new StartActivityComponentImpl(dependencies);
        }

        public Builder dependencies(SessionSaver dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }

    private static final class StartActivityComponentImpl implements StartActivitySubcomponent {
        private final StartActivityComponentImpl startActivityComponentImpl = this;
        private final SessionSaver dependencies;

        private StartActivityComponentImpl(SessionSaver dependencies) {
            this.dependencies = dependencies;
        }

        private StartActivity injectStartActivityMembers(StartActivity activity) {
            // The timer mode holder goes to a helper named for an authorization type repository;
            // go by the value passed, not by the method name.
            StartActivityHelper.injectAuthorizationTypeRepository(activity, Preconditions.checkNotNullFromComponent(dependencies.timerModeHolder()));
            StartActivityHelper.injectPushAnalytics(activity, startAnalytics());
            return activity;
        }

        private StartAnalytics startAnalytics() {
            EventTracker eventTracker = Preconditions.checkNotNullFromComponent(dependencies.eventTracker());
            return new StartAnalytics(eventTracker);
        }

        public void injectStartActivity(StartActivity activity) {
            injectStartActivityMembers(activity);
        }

        @Override
        public void inject(Activity activity) {
            // Any activity other than StartActivity fails this cast with ClassCastException.
            injectStartActivity((StartActivity) activity);
        }
    }
}
