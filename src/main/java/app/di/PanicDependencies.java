/*
 * Dependency contract for PanicComponent: AppComponent and MapComponent plus one PanicApi
 * accessor.
 */
package app.di;

import api.remote.PanicApi;
import core.AppComponent;
import map.MapComponent;

public interface PanicDependencies extends AppComponent, MapComponent {
  PanicApi getNavigator();
}
