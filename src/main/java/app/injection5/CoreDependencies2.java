/*
 * Extends AppComponent with accessors for a FilterViewModel and a WaypointNavigator.
 */
package app.injection5;

import app.addresssearch.WaypointNavigator;
import core.AppComponent;
import app.autoassign2.FilterViewModel;

public interface CoreDependencies2 extends AppComponent {

    FilterViewModel filterViewModel();

    WaypointNavigator waypointNavigator();

}
