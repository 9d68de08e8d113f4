/*
 * Empty extension of ActivityInjector; all its methods come from that parent.
 */
package app.di2;

import app.di11.ActivityInjector;

public interface CalsavoSubcomponent extends ActivityInjector {
}
