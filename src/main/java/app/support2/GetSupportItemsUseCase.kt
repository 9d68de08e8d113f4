/*
 * Use case that returns the support items fetched through the repository.
 */
package app.support2

import support.IgnoreController as SupportItem

class GetSupportItemsUseCase(private val remoteRepository: SupportItemsRepository) {

    suspend fun execute(): List<SupportItem> {
        return remoteRepository.getSupportItems()
    }
}
