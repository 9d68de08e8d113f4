/*
 * Maps a serialized car record to the app's car model. Each field is read from the key named in
 * its SerialName, and toCarModel fills in missing values.
 */
package app.car.model

import app.model.Car2
import app.model.Color2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.priravik.driver_info.CarDto")
data class CarDto(
    @SerialName("CurrentAuto") val currentId: Int?,
    @SerialName("AutoName")
    val name: String?,
    @SerialName("Id")
    val id: Long?,
    @SerialName("CatId")
    val categoryId: Int?,
    @SerialName("Color")
    val colorName: String?,
    @SerialName("ColorCode")
    val previewColor: String?,
    @SerialName("Year")
    val year: Int?,
    @SerialName("Mark")
    val mark: String?,
    @SerialName("Number")
    val number: String?,
    @SerialName("WithoutSubtitle")
    val withoutSubtitle: Int?,
) {

    /**
     * Null id and year become 0, null text becomes empty, and colour falls back to "#747474".
     * isCurrent is true only when currentId is exactly 1, and categoryId and withoutSubtitle are
     * dropped.
     */
    fun toCarModel(): Car2 = Car2(
        id = id ?: 0,
        number = number ?: "",
        color = Color2(
                value = previewColor ?: "#747474",
                name = colorName ?: ""
        ),
        mark = mark ?: "",
        year = year ?: 0,
        name = name ?: "",
        isCurrent = currentId == 1
    )
}
