/*
 * Maps the server's list of system problems into SystemProblem models, one output per input and in
 * the same order, translating the criticality enum and each problem's buttons.
 */
package di.modules

import app.model.SystemProblem
import session.dto.SystemProblemDto
import session.dto.SystemProblemDto.CriticalityDto

class ProblemsMapper {

    fun mapProblems(problemsDto: List<SystemProblemDto>): List<SystemProblem> {
        return problemsDto.map { problem ->
            val criticality = when (problem.criticality) {
                // CRITICAL, HIGH and MEDIUM map by name; any other criticality value falls into
                // the else branch and becomes Low.
                CriticalityDto.CRITICAL -> SystemProblem.Criticality.Critical
                CriticalityDto.HIGH -> SystemProblem.Criticality.High
                CriticalityDto.MEDIUM -> SystemProblem.Criticality.Medium
                else -> SystemProblem.Criticality.Low
            }
            // A null buttons list stays null in buttonList instead of becoming an empty list.
            SystemProblem(
                code = problem.code,
                title = problem.title,
                description = problem.description,
                criticality = criticality,
                buttonList = problem.buttons?.map { button ->
                    SystemProblem.Button(
                        deeplink = button.deeplink,
                        title = button.title
                    )
                },
            )
        }
    }
}
