/*
 * Passes the session's onboarding list through as the same list object.
 */
package di.modules

import session.dto.SessionDataDto

class OnboardingsMapper {
    fun map(dto: SessionDataDto): List<String> = dto.onboardings
}
