package tracking

import analytics.EventParams
import analytics.EventTracker
import android.text.Editable
import android.text.TextWatcher

/**
 * Logs eventName with params the first time the user edits the watched field; later edits are not
 * logged again.
 */
class TrackingTextWatcher(
    private val eventName: String,
    private val params: EventParams?,
    private val analytics: EventTracker
) : TextWatcher {

    private var logged = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (!logged) {
            logged = true
            analytics.logEventWithParams(eventName, params)
        }
    }
}
