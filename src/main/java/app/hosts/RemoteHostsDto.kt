/*
 * Gson shape of the remote hosts JSON: a data array of entries, each with its host list and
 * optional id_base and locale filters.
 */
package app.hosts

import com.google.gson.annotations.SerializedName

data class RemoteHostsDto(
    @SerializedName("data")
    var hosts: List<HostDto>?
) {
    data class HostDto(
        @SerializedName("hosts")
        var hosts: List<String>?,
        @SerializedName("id_base")
        var idBase: Int?,
        @SerializedName("locale")
        var locale: String?
    )
}
