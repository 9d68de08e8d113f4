/*
 * Turns the session's list of flag names into six booleans by exact, case-sensitive match; other
 * names are ignored.
 */
package di.modules

import app.auth.session.Flags2
import session.dto.SessionDataDto

/** Each flag is on when the session names it. */
class FlagsMapper {
    fun map(dto: SessionDataDto): Flags2 = with(dto.flags) {
        // The order must match Flags2's parameters, since plain booleans cannot catch a swap.
        Flags2(
            contains("PauseButtonDisabled"),
            contains("PanicButtonEnabled"),
            contains("ChatDisabled"),
            contains("ActiveOrder"),
            contains("ZoneFilterEnabled"),
            contains("ProfileDeletionRequested")
        )
    }
}
