/*
 * Loads the driver autos and their tariffs from the commission API and maps them to domain models.
 * Each DTO's default flag becomes the initial selected flag.
 */
package app.commission

import api.remote.CommissionApi
import com.priravik.remote.dto.commission.DriverAutoListDto

class DriverAutoRepository(private val menuApi: CommissionApi) {

    private fun mapTariff(tariff: DriverAutoListDto.TariffDto): Commission.Tariff {
        return Commission.Tariff(
            id = tariff.id,
            title = tariff.title,
            selected = tariff.default
        )
    }

    private fun mapDriverAuto(driverAuto: DriverAutoListDto.DriverAutoDto): Commission.DriverAuto {
        val tariffs = driverAuto.tariffs.map(::mapTariff).let(::TariffList)
        return Commission.DriverAuto(
            id = driverAuto.id,
            title = driverAuto.title,
            subtitle = driverAuto.subtitle,
            selected = driverAuto.default,
            tariffs = tariffs
        )
    }

    suspend fun fetchDriverAutos(): DriverAutoList {
        val driverAutosDto = menuApi.getCommissionInfo()
        // If no auto is marked default, findSelected later falls back to the last one.
        return DriverAutoList(driverAutosDto.items.map(::mapDriverAuto))
    }
}
