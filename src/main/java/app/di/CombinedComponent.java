/*
 * Joins the AppComponent and MapComponent contracts into one interface type, adding nothing.
 */
package app.di;

import core.AppComponent;
import map.MapComponent;

public interface CombinedComponent extends AppComponent, MapComponent {
}
