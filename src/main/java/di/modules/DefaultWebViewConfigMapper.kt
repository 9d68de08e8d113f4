/*
 * Returns null only when the session has neither server message nor city name; otherwise passes
 * both on, either possibly null.
 */
package di.modules

import app.auth.session.ChatListFragmentInjector
import session.dto.SessionDataDto

class DefaultWebViewConfigMapper {
    fun map(dto: SessionDataDto): ChatListFragmentInjector? =
        if (dto.serverMessage == null && dto.cityName == null) null else ChatListFragmentInjector(dto.serverMessage, dto.cityName)
}
