/*
 * Describes one downloadable offline map entry decoded from capitalized JSON keys, each defaulting
 * when missing. Download progress is kept in transient fields that serialization skips and
 * equality ignores, and flags such as hasUpdate and canUsedMap are recomputed from state on every
 * read.
 */
package com.priravik.remote.dto.ixlezo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import offlinemap.LoadState
import offlinemap.VerificationState

@Serializable
class OfflineMap(
    @SerialName("MD5") val md5: String = "",
    @SerialName("Name") val name: String = "",
    @SerialName("RegionName") val regionName: String = "",
    @SerialName("Url") val url: String = "",
    @SerialName("FileName") val fileName: String = "",
    @SerialName("Size") val size: Long = 0
) {
    /**
     * Not serialized, so every decoded instance starts as Idle until its state is assigned.
     */
    @Transient
    var state: VerificationState = VerificationState.Idle

    // The city id is the part of the file name before the first dot
    val cityId: String
        get() = fileName.split(".").first()

    /**
     * True while a download is started or once the map is loaded.
     */
    val canUsedMap: Boolean
        get() = hasUpdate || state.isLoaded()

    fun inName(value: String): Boolean {
        if (name.contains(value, true)) {
            return true
        }
        return false
    }

    /**
     * Checks name first, then regionName, ignoring case; an empty query matches every entry.
     */
    fun match(query: String): Boolean {
        if (name.contains(query, true)) {
            return true
        }
        if (regionName.contains(query, true)) {
            return true
        }
        return false
    }

    @Transient
    var header: LoadState? = null

    @Transient
    var wasHandled = false

    val hasUpdate: Boolean
        get() = state.isStarted()

    /**
     * A paused state counts here only when afterHasUpdate is also set.
     */
    val hasUpdatePaused: Boolean
        get() = state.isPaused() && state.afterHasUpdate

    /**
     * Compares only the six serialized properties, so entries differing just in state, header or
     * wasHandled are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineMap) return false

        if (md5 != other.md5) return false
        if (name != other.name) return false
        if (regionName != other.regionName) return false
        if (url != other.url) return false
        if (fileName != other.fileName) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        var result = md5.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + regionName.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfflineMap(md5=$md5, name=$name, regionName=$regionName, url=$url, fileName=$fileName, size=$size)"
    }
}
