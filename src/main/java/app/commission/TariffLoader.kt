package app.commission

/**
 * An empty but non-null cached list is returned without a remote fetch.
 */
class TariffLoader(
    private val remoteRepository: DriverAutoRepository,
    private val memoryRepository: CommissionsPresenter,
) {

    // Cached autos win; otherwise they are fetched remotely and cached.
    suspend fun load(): DriverAutoList = memoryRepository.cachedDriverAutos()
        ?: remoteRepository.fetchDriverAutos()
            .also(memoryRepository::saveDriverAutos)
}
