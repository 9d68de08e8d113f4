/*
 * Exposes the local repository's observe stream for a given count type, unchanged.
 */
package app.notifications

import app.content.Amount
import app.local.CounterLocalRepository

class LocalQueryUseCase(
    private val localRepository: CounterLocalRepository,
) {
    fun queryFlow(
        params: Amount.CountType,
    ) = localRepository.observe(params)
}
