/*
 * The type DetailsComponent's build returns; it adds nothing to FragmentInjector.
 */
package app.nav;

import app.di11.FragmentInjector;

public interface DetailsInjector extends FragmentInjector {

}
