/*
 * The type ListComponentFactory's build returns; it adds nothing to FragmentInjector.
 */
package app.nav;

import app.di11.FragmentInjector;

public interface ListInjector extends FragmentInjector {

}
