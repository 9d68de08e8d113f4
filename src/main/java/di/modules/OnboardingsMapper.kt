package di.modules

import app.auth.session.ModeOption
import session.dto.SessionDataDto

/** The onboardings by their names, as ModeOption names them; an unknown one is left out. */
class OnboardingsMapper {
    fun map(dto: SessionDataDto): List<ModeOption> = dto.onboardings.mapNotNull {
        if (it == ModeOption.AutoMode.INSTANCE.toString()) ModeOption.AutoMode.INSTANCE else null
    }
}
