/*
 * Declares no members of its own, so it exposes exactly what FragmentInjector declares.
 */
package app.injection5;

import app.di11.FragmentInjector;

public interface ScreenComponent extends FragmentInjector {
}
