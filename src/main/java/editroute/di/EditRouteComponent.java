package editroute.di;

import app.di11.ActivityInjector;

/**
 * Adds nothing to ActivityInjector. Its inject(Activity) implementation accepts only an
 * EditRouteActivity.
 */
public interface EditRouteComponent extends ActivityInjector {

}
