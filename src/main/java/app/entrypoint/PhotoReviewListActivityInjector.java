/*
 * Static helpers that each assign one dependency directly to a field of a PhotoReviewListActivity,
 * so those fields must be visible from this package.
 */
package app.entrypoint;

import app.hosts.CurrentHostGetter;
import app.photo.tracking.PhotoControlTracker;

import com.quararo.photo_review.PhotoReviewListActivity;

import javax.inject.Provider;

public abstract class PhotoReviewListActivityInjector {
    /**
     * Sets the activity's analytics field.
     */
    public static void injectViewModelFactory(PhotoReviewListActivity photoReviewListActivity, PhotoControlTracker analytics) {
        photoReviewListActivity.analytics = analytics;
    }

    /**
     * Sets currentHost to the given getter.
     */
    public static void injectDispatcher(PhotoReviewListActivity photoReviewListActivity, CurrentHostGetter currentHostGetter) {
        photoReviewListActivity.currentHost = currentHostGetter;
    }

    /**
     * Sets viewModelProvider to the given Provider.
     */
    public static void injectNavigator(PhotoReviewListActivity photoReviewListActivity, Provider viewModelProvider) {
        photoReviewListActivity.viewModelProvider = viewModelProvider;
    }
}
