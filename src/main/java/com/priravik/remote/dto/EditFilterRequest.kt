/*
 * Describes a filter edit for kotlinx.serialization: an Int current marker, a list of chosen
 * options, a name and a color. Each option is a code–value pair encoded under "Code" and "Value".
 * The outer fields have no SerialName, so they encode under their property names. All properties
 * are private, so code outside the class reaches their values only through the serialized form and
 * toString.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class EditFilterRequest(
    private val isCurrent: Int,
    private val options: List<SelectedOptionParam>,
    private val name: String,
    private val color: String
) {
    /**
     * Two params are equal only when both code and value match, so the same code with different
     * values counts as distinct.
     */
    @Serializable
    class SelectedOptionParam(
        @SerialName(value = "Code") private val code: String,
        @SerialName(value = "Value") private val value: String
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectedOptionParam) return false

            if (code != other.code) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + value.hashCode()
            return result
        }

        override fun toString(): String {
            return "SelectedOptionParam(code=$code, value=$value)"
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditFilterRequest) return false

        if (isCurrent != other.isCurrent) return false
        // Options compare as an ordered list, so the same params in a different order make two
        // requests unequal.
        if (options != other.options) return false
        if (name != other.name) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isCurrent.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        return "EditFilterRequest(isCurrent=$isCurrent, options=$options, name=$name, color=$color)"
    }
}
