/*
 * Adds no members; its whole contract is ActivityInjector's.
 */
package app.navigation6;

import app.di11.ActivityInjector;

public interface SplashModuleSubcomponent extends ActivityInjector {
}
