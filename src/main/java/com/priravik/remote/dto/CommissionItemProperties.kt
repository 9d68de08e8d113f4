/*
 * Holds a warning text and a link that Gson fills from the JSON keys "WarningText" and "Link". The
 * setters are private, so code outside the class cannot change these values.
 */
package com.priravik.remote.dto

import com.google.gson.annotations.SerializedName

class CommissionItemProperties {

    @SerializedName("WarningText")
    lateinit var warningText: String
        private set

    @SerializedName("Link")
    lateinit var link: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommissionItemProperties) return false

        if (warningText != other.warningText) return false
        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        // Reading a lateinit property that was never set throws, so equals, hashCode and toString
        // only work once both fields are set.
        var result = warningText.hashCode()
        result = 31 * result + link.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommissionItemProperties(warningText=$warningText, link=$link)"
    }
}
