/*
 * Injector type returned by ProfileDetailsRatingComponent's build(); adds nothing to
 * ActivityInjector.
 */
package app.di5;

import app.di11.ActivityInjector;

public interface ProfileDetailsRatingInjector extends ActivityInjector {
}
