package app.surveys

import com.priravik.remote.dto.KeyValueResponse

/**
 * One survey of the driver's list: opened as a web page at [url]; a survey not yet taken is new.
 */
data class SurveyBase(
    val id: String,
    val title: String,
    val url: String,
    val isNew: Boolean
) {
    companion object {
        /**
         * The server's key/value rows read as the channel list reads them: k is the key, v the
         * title, u the page address and s the state ("1" while the survey is new).
         */
        fun from(response: KeyValueResponse) = SurveyBase(
            id = response.k.orEmpty(),
            title = response.v.orEmpty(),
            url = response.u.orEmpty(),
            isNew = response.s == "1"
        )
    }
}
