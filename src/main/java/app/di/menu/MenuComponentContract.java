/*
 * Declares no members beyond those it inherits from FragmentInjector.
 */
package app.di.menu;

import app.di11.FragmentInjector;

public interface MenuComponentContract extends FragmentInjector {
}
