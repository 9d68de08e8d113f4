package di.modules

import app.auth.session.LocationConfig
import app.model.Time
import java.util.concurrent.TimeUnit
import session.dto.SessionDataDto

/** The location check's radius and time window (in seconds), when the session gives both. */
class LocationConfigMapper {
    fun map(dto: SessionDataDto): LocationConfig? {
        val radius = dto.locationMaxRadius ?: return null
        val window = dto.locationWindowTime ?: return null
        return LocationConfig(radius, Time(window, TimeUnit.SECONDS))
    }
}
