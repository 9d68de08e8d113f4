/*
 * Serializable request body holding phone and first name, plus a nullable last name, under
 * capitalized JSON keys.
 */
package com.priravik.remote.dto.calsavo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateCalsavoBody(

    @SerialName("Phone")
    val phone: String,

    @SerialName("FirstName")
    val firstName: String,

    @SerialName("LastName")
    val lastName: String?

)
