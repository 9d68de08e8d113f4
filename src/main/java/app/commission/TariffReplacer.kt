/*
 * Loads the driver autos, applies selectTariff with the given tariff, and saves the returned list
 * through the writer.
 */
package app.commission

class TariffReplacer(
    private val tariffLoader: TariffLoader,
    private val tariffWriter: TariffMemoryWriter,
) {

    suspend fun replace(tariff: Commission.Tariff) {
        val tariffs = tariffLoader.load()
        val updatedTariffs = tariffs.selectTariff(tariff)
        tariffWriter.write(updatedTariffs)
    }
}
