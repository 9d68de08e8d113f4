/*
 * Request body that carries the id of the car to remove, serialized under the key "autoId".
 */
package com.priravik.remote.dto.changecar

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoveCarRequest(@SerialName("autoId") private val carId: String)
