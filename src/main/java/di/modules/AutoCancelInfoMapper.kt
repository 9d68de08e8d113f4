package di.modules

import app.auth.session.OrderAutoCancelInfo
import app.model.Time
import java.util.concurrent.TimeUnit
import session.dto.SessionDataDto

/** How and after how many seconds an assigned order is cancelled, when the session gives both. */
class AutoCancelInfoMapper {
    fun map(dto: SessionDataDto): OrderAutoCancelInfo? {
        val type = dto.autoCancelType ?: return null
        val time = dto.autoCancelTime ?: return null
        return OrderAutoCancelInfo(type, Time(time, TimeUnit.SECONDS))
    }
}
