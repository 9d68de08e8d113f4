package di.modules

import app.auth.session.OptionsRemoteRepository
import session.dto.SessionDataDto

/** The status, in-place and zone radii (metres), when the session gives all three. */
class LocationStatusConfigMapper {
    fun map(dto: SessionDataDto): OptionsRemoteRepository? {
        val status = dto.statusRadius ?: return null
        val inplace = dto.inplaceRadius ?: return null
        val zone = dto.zoneRadius ?: return null
        return OptionsRemoteRepository(status, inplace, zone)
    }
}
