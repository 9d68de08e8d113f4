package app.di2;

import app.di11.FragmentInjector;

/**
 * Returned by ActivateCalsavoComponent; its only member, inject(Fragment), is inherited from
 * FragmentInjector.
 */
public interface ActivateDependencies extends FragmentInjector {
}
