/*
 * Component type whose inject(Activity) fills a PreviewPhotoActivity's dependencies.
 */
package app.di4;

import app.di11.ActivityInjector;

public interface PhotoReviewComponent extends ActivityInjector {
}
