package app.di;

import core.AppComponent;
import map.MapComponent;

/**
 * What the send-position map screen reads from the app component: the base activity's members
 * and the map's collaborators.
 */
public interface MessageSendPositionDependencies extends AppComponent, MapComponent {
}
