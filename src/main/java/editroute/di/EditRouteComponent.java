package editroute.di;

import app.di11.ActivityComponent;

/**
 * Adds nothing to ActivityComponent. Its inject(Activity) implementation accepts only an
 * EditRouteActivity.
 */
public interface EditRouteComponent extends ActivityComponent {

}
