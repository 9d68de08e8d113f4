/*
 * Adds nothing to ActivityInjector; DaggerAdvertisingComponent's implementation casts every
 * injected Activity to AdvertisingActivity.
 */
package app.injection5;

import app.di11.ActivityInjector;

public interface AdvertisingComponent extends ActivityInjector {
}
