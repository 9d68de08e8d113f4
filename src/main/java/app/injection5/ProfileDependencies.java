/*
 * Marker subtype of FragmentInjector that declares no members of its own.
 */
package app.injection5;

import app.di11.FragmentInjector;

public interface ProfileDependencies extends FragmentInjector {}
