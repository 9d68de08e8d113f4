/*
 * Loads the driver autos, applies selectAuto with the chosen auto, and saves the returned list
 * back through the writer.
 */
package app.commission

class TariffSelector(
    private val tariffLoader: TariffLoader,
    private val tariffWriter: TariffMemoryWriter,
) {

    suspend fun select(driverAuto: Commission.DriverAuto) {
        val tariffs = tariffLoader.load()
        val updatedTariffs = tariffs.selectAuto(driverAuto)
        tariffWriter.write(updatedTariffs)
    }
}
