/*
 * Serializable settings for the INN number: whether it may be changed, plus optional info,
 * description and self-employment flag. Only ChangeAllowed must appear in the JSON.
 */
package app.car.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InnNumberProperties(
  @SerialName("ChangeAllowed")
  val changeAllowed: Boolean,
  @SerialName("Info")
  val info: String? = null,
  @SerialName("Description")
  val description: String? = null,
  @SerialName("SelfEmploymentIsActive")
  val selfEmploymentIsActive: Boolean? = null
)
