/*
 * Fetches photo requirements for an upgrade type from CalsavoApi and keeps the last result. A
 * coroutine mutex lets one caller at a time run the check, the network call and the cache update
 * together.
 */
package app.di6

import api.remote.CalsavoApi
import calsavo.entity.CalsavoPhotoRequirementListEntity
import calsavo.entity.CalsavoUpgradeTypeEntity
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PhotoRequirementsFetcher(private val calsavoApi: CalsavoApi) {
    private var photoRequirements: CalsavoPhotoRequirementListEntity? = null
    /**
     * Since photoRequirements starts null, the first call always reaches the API, whatever type it
     * asks for.
     */
    private var lastRequest: CalsavoUpgradeTypeEntity.UpgradeType = CalsavoUpgradeTypeEntity.UpgradeType.ManualUpgradeType
    private val mutex = Mutex()

    suspend fun fetchPhotoRequirements(type: CalsavoUpgradeTypeEntity.UpgradeType): CalsavoPhotoRequirementListEntity {
        mutex.withLock {
            // The cached requirements are reused while the upgrade type stays the same
            if (photoRequirements == null || lastRequest != type) {
                photoRequirements = calsavoApi.getUpgradeFilesTypes(type.value).toEntity()
                lastRequest = type
            }
            // If the API call throws, the old cache and lastRequest stay as they were and withLock
            // still releases the mutex.
            return photoRequirements!!
        }
    }
}
