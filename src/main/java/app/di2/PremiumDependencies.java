package app.di2;

import app.di11.FragmentInjector;

/**
 * Returned by ActivateCalsavoPremiumComponent; inject(Fragment) is inherited from FragmentInjector.
 */
public interface PremiumDependencies extends FragmentInjector {
}
