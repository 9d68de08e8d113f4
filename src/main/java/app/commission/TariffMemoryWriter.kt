/*
 * Writes a DriverAutoList back by passing it to CommissionsPresenter.saveDriverAutos.
 */
package app.commission

class TariffMemoryWriter(
    private val memoryRepository: CommissionsPresenter,
) {

    fun write(tariffs: DriverAutoList) = memoryRepository.saveDriverAutos(tariffs)
}
