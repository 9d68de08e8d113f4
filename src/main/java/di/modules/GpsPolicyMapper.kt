package di.modules

import app.auth.session.ValidationLevel
import session.dto.SessionDataDto

/** The GPS policy by its name; an unknown or absent one asks for no check. */
class GpsPolicyMapper {
    fun map(dto: SessionDataDto): ValidationLevel = when (dto.gpsPolicy) {
        "Required" -> ValidationLevel.RequiredLevel.INSTANCE
        "Warning" -> ValidationLevel.WarningLevel.INSTANCE
        else -> ValidationLevel.NoneLevel.INSTANCE
    }
}
