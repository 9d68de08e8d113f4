/*
 * Serializable holder of a person's first and last names, read from keys FirstName and SecondName.
 */
package app.car.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.priravik.driver_info.PersonalInfoDto")
data class PersonalInfoDto(
    @SerialName("FirstName")
    val firstName: String?,
    @SerialName("SecondName")
    val lastName: String?
)
