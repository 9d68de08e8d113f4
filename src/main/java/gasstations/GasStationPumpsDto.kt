package gasstations

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GasStationPumpsDto(
    @SerialName("GasPumps")
    val gasPumps: List<GasStationPumpDto>?
) : BaseResponse() {
    fun toDomain(): List<GasStationPump> {
        // A null pump list yields an empty list.
        return gasPumps?.map { it.toDomain() } ?: emptyList()
    }

    @Serializable
    data class GasStationPumpDto(
        @SerialName("UID")
        val uid: String?,
        @SerialName("Number")
        val number: Int?,
        @SerialName("IsAvailable")
        val isAvailable: Int?,
        @SerialName("FuelTypes")
        val fuelTypes: List<FuelTypeDto>?
    ) {
        fun toDomain() =
            GasStationPump(
                uid = uid.orEmpty(),
                number = number ?: 0,
                isAvailable = isAvailable == 1,
                fuelTypes = fuelTypes?.map { it.toDomain() } ?: emptyList()
            )

        @Serializable
        data class FuelTypeDto(
            @SerialName("Code")
            val code: String?,
            @SerialName("Name")
            val name: String?,
            @SerialName("Price")
            val price: String?,
            @SerialName("PriceByLiter")
            val priceByLiter: Double?
        ) {
            fun toDomain() = FuelType(
                code = code.orEmpty(),
                name = name.orEmpty(),
                price = FuelType.Price(
                    value = priceByLiter ?: 0.0,
                    formattedValue = price.orEmpty()
                )
            )
        }
    }
}
