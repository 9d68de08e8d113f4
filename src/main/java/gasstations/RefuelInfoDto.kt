/*
 * Reads a refuel response whose fields may all be null and converts it into a RefuelInfoResult
 * with defaults filled in.
 */
package gasstations

import app.dto.BaseResponse
import com.priravik.remote.dto.SimpleListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quararo.gas_stations.logic.RefuelInfoDto")
data class RefuelInfoDto(
    @SerialName("CanCancel") val canCancel: Int?,
    @SerialName("Details") val details: List<SimpleListItem>?,
    @SerialName("RefillUID") val uid: String?,
    @SerialName("Status") val status: RefuelStatusDto?
) : BaseResponse() {

    /**
     * A null uid, title, subtitle or status name becomes an empty string, and null details become
     * an empty list; the status counts as closed only for the codes BENZUBER_CLOSED_CANCEL or
     * BENZUBER_CLOSED_OK, and canCancel is true only for the raw value 1.
     */
    fun toResult(): RefuelInfoResult {
        return RefuelInfoResult(
            message = message,
            refuelInfo = RefuelInfo(
                uid = uid ?: "",
                details = details?.map { RefuelInfo.Detail(it.title ?: "", it.subTitle ?: "") } ?: emptyList(),
                status = RefuelInfo.Status(status?.name ?: "", listOf("BENZUBER_CLOSED_CANCEL", "BENZUBER_CLOSED_OK").contains(status?.code ?: "")),
                canCancel = canCancel == 1
            )
        )
    }

    @Serializable
    @SerialName("com.quararo.gas_stations.logic.RefuelInfoDto.RefuelStatusDto")
    data class RefuelStatusDto(
        @SerialName("Code") val code: String?,
        @SerialName("Name") val name: String?
    )
}
