/*
 * Describes one form input of type T: its Value, optional Range bounds and a ReadOnly flag
 * defaulting to false.
 */
package com.priravik.remote.dto.sharedintercity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FormField<T>(
    @SerialName("Range")
    val range: FieldRange<T>? = null,
    @SerialName("ReadOnly") val isReadOnly: Boolean = false,
    @SerialName("Value")
    val value: T? = null
) {
    /**
     * Embeds the range through FieldRange's own toString, so a missing range prints as null.
     */
    override fun toString(): String {
        return "FormField(ro=$isReadOnly, val=$value, range=$range)"
    }
}
