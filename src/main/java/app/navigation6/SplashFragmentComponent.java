/*
 * What SplashComponent's builder returns; it adds nothing beyond FragmentInjector.
 */
package app.navigation6;

import app.di11.FragmentInjector;

public interface SplashFragmentComponent extends FragmentInjector {

}
