/*
 * Declares nothing of its own; its only contract is FragmentInjector's.
 */
package app.navigation6;

import app.di11.FragmentInjector;

public interface ProfileSubcomponent extends FragmentInjector {
}
