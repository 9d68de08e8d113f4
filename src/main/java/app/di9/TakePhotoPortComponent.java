package app.di9;

import app.di11.ActivityInjector;

/**
 * Returned by TakePhotoComponent.Builder.build(); inject(Activity) is declared through
 * ActivityInjector.
 */
public interface TakePhotoPortComponent extends ActivityInjector {
}
