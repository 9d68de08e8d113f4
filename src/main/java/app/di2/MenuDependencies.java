/*
 * Adds no members to FragmentInjector; its type is its only distinction.
 */
package app.di2;

import app.di11.FragmentInjector;

public interface MenuDependencies extends FragmentInjector {
}
