/*
 * Wraps one CalsavoUpgradeTypesRepository lookup in a cold flow that runs again for each
 * collector.
 */
package app.di6

import app.remoteconfig.CalsavoUpgradeTypesRepository
import kotlinx.coroutines.flow.flow

class DriverInfoUseCase(private val repository: CalsavoUpgradeTypesRepository) {
    fun observe() = flow {
        emit(repository.getUpgradeTypes())
    }
}
