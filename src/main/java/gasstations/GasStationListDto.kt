package gasstations

import app.dto.BaseResponse
import app.model.Position
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GasStationListDto(
    @SerialName("Filters")
    val gasFilters: List<GasFilterDto>?,

    @SerialName("GasStations")
    val stations: List<GasStationDto>?,

    @SerialName("SelectionRadius")
    val selectionRadius: Double?
) : BaseResponse() {

    @Serializable
    data class GasFilterDto(
        @SerialName("Code")
        val code: String,

        @SerialName("Description")
        val description: String?,

        @SerialName("IsSelected")
        val isSelected: Int,

        @SerialName("Name")
        val name: String
    ) {
        /**
         * isSelected comes as an integer, and only 1 counts as selected, so 0 or any other value
         * maps to false.
         */
        fun toFilter() = GasStationFilter(
            code = code,
            name = name,
            isSelected = isSelected == 1
        )
    }

    @Serializable
    data class GasStationDto(
        @SerialName("Address")
        val address: String,

        @SerialName("Distance")
        val distance: Double,

        @SerialName("Name")
        val name: String,

        @SerialName("Position")
        val position: PositionDto,

        @SerialName("OrderingProcedure")
        val orderingProcedure: String?,

        @SerialName("RelatedToFilters")
        val supportedGasFilters: List<String>,

        @SerialName("UID")
        val uid: String
    )

    @Serializable
    data class PositionDto(
        @SerialName("Latitude")
        val latitude: Double,

        @SerialName("Longitude")
        val longitude: Double
    )

    fun toDomain(): GasStationList {
        /**
         * The "title" entry always comes first, with an empty name and not selected; if Filters is
         * null, the list holds only this entry.
         */
        val filters = arrayListOf(
            GasStationFilter(code = "title", name = "", isSelected = false)
        )

        filters += gasFilters?.map { it.toFilter() } ?: emptyList()

        /**
         * GasStations must be present, because stations is force-unwrapped. A missing
         * SelectionRadius becomes 0.0. Example: with filters A "Diesel" and B "Gas" and station
         * codes [B, A], supportedFuelTypes is "Diesel, Gas"; codes that match no filter are
         * dropped.
         */
        return GasStationList(
            filters = filters,
            stations = stations!!.map {
                // Names of the filters this station supports, in filter order
                val supportedFuelTypes = filters.filter { filter ->
                    it.supportedGasFilters.any { it == filter.code }
                }.joinToString { it.name }
                // filterCodes keeps every raw code from the response, including codes that matched
                // no filter name.
                GasStation(
                    uid = it.uid,
                    name = it.name,
                    address = it.address,
                    distance = it.distance,
                    orderingProcedure = GasStation.OrderingProcedure.fromCode(it.orderingProcedure),
                    position = Position(
                        latitude = it.position.latitude,
                        longitude = it.position.longitude
                    ),
                    filterCodes = it.supportedGasFilters,
                    supportedFuelTypes = supportedFuelTypes
                )
            },
            selectionRadius = selectionRadius ?: 0.0
        )
    }
}
