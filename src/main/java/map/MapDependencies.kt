/*
 * Plain holder that groups the map's style, theme, zoom-button, position, location-filter and
 * button-analytics collaborators so they can be injected as one object.
 */
package map

import app.location4.LocationFilter
import app.map.MapStyleRepository
import app.position.ObservePositionUseCase
import app.providers.settings.ThemeRepository
import navigation2.NavigationChoice

class MapDependencies(
    val observeMapStyle: MapStyleRepository,
    val getAppTheme: ThemeRepository,
    val canShowZoomButtons: CanShowZoomButtons,
    val observeCurrentPosition: ObservePositionUseCase,
    val locationValidator: LocationFilter,
    val mapButtonsAnalytics: NavigationChoice
)
