package app.support2

/**
 * Returns the support items as mapped by the repository.
 */
class GetSupportItemsUseCase(private val remoteRepository: SupportItemsRepository) {

    suspend fun execute(): List<SupportItem> {
        return remoteRepository.getSupportItems()
    }
}
