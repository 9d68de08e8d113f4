/*
 * Adds no members to ActivityInjector; DaggerMenuComponent's builder returns this type.
 */
package app.di.menu;

import app.di11.ActivityInjector;

public interface MenuComponentBuilder extends ActivityInjector {
}
