/*
 * Status response that carries the app bar text and compares instances by that text alone.
 */
package solnelio

import com.google.gson.annotations.SerializedName
import com.priravik.remote.dto.StatusResponse

class AutoArrivalTimeStatusResponse : StatusResponse() {

    @SerializedName("AppBarText")
    var appBarText: String? = null
        /**
         * Only this class can set it. Gson fills it from the "AppBarText" key by writing the field
         * directly.
         */
        private set


    /**
     * Inherited StatusResponse state is ignored, so two responses with the same text are equal and
     * share a hash code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoArrivalTimeStatusResponse) return false

        if (appBarText != other.appBarText) return false

        return true
    }

    override fun hashCode(): Int {
        return appBarText?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AutoArrivalTimeStatusResponse(expiredText=$appBarText)"
    }
}
