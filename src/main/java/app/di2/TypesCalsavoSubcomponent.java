package app.di2;

import app.di11.FragmentInjector;

/**
 * Returned by TopUpCalsavoTypesFragmentComponent; inject(Fragment) is inherited from
 * FragmentInjector.
 */
public interface TypesCalsavoSubcomponent extends FragmentInjector {
}
