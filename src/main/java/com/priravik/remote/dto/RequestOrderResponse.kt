/*
 * Extends StatusResponse with a NeedToReload flag read through Gson, defaulting to 0 when absent.
 */
package com.priravik.remote.dto

import com.google.gson.annotations.SerializedName

data class RequestOrderResponse(
  @SerializedName("NeedToReload") val needToReload: Int = 0
) : StatusResponse()
