/*
 * Holds a payment method read with kotlinx.serialization, where absent fields fall back to the
 * defaults, and turns the integer CanBeDeleted value into a boolean. Equality and hash cover all
 * four serialized fields.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentMethod(
    @SerialName("Name")
    val name: String = "",
    @SerialName("Id")
    val id: Long = -1,
    @SerialName("Code")
    val code: String = "",
    /** 1 - если разрешено удалять */
    @SerialName("CanBeDeleted")
    private val _canBeDeleted: Int = 0,
) {

    /**
     * True only when the raw value is 1; the default 0 and any other number read as false.
     */
    val isCanDeleted: Boolean
        get() = _canBeDeleted == 1

    override fun toString(): String {
        return "PaymentMethod(name=$name, id=$id, code=$code, _canBeDeleted=$_canBeDeleted)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethod) return false

        if (name != other.name) return false
        if (id != other.id) return false
        if (code != other.code) return false
        if (_canBeDeleted != other._canBeDeleted) return false

        return true
    }

    /**
     * Folds the same four fields as equals with the multiply-by-31 step, so equal methods share a
     * hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + _canBeDeleted.hashCode()
        return result
    }
}
