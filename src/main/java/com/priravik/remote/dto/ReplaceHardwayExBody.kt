/*
 * Wraps a replacement route, a list of waypoints, serialized under the key NewRoute.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ReplaceHardwayExBody(
        @SerialName("NewRoute") private val newRoute: List<WaypointResponse>,
)
