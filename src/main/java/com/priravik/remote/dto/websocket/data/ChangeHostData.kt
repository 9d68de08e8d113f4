/*
 * Gson payload whose JSON "url" key is read into the host property.
 */
package com.priravik.remote.dto.websocket.data

import com.google.gson.annotations.SerializedName

internal data class ChangeHostData(

    @SerializedName("url")
    var host: String
)
