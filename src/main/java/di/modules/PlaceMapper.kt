package di.modules

import app.auth.session.Place
import app.model.Position
import session.dto.SessionDataDto

/** The driver's place: its id, with its position when the session gives both coordinates. */
class PlaceMapper {
    fun map(dto: SessionDataDto): Place? {
        val id = dto.placeId ?: return null
        val latitude = dto.placeLatitude
        val longitude = dto.placeLongitude
        return Place(id, if (latitude != null && longitude != null) Position(latitude, longitude) else null)
    }
}
