/*
 * Injector type returned by ProfileFragmentComponent's build(); adds nothing to FragmentInjector.
 */
package app.di5;

import app.di11.FragmentInjector;

public interface ProfileFragmentInjector extends FragmentInjector {
}
