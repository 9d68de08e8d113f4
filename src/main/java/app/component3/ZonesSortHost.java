/*
 * Marker interface that adds nothing to FragmentInjector and keeps its contract unchanged.
 */
package app.component3;

import app.di11.FragmentInjector;

public interface ZonesSortHost extends FragmentInjector {}
