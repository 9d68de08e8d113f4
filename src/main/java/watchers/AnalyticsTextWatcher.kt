package watchers

import analytics.EventParams
import analytics.EventTracker
import android.text.Editable
import android.text.TextWatcher

/**
 * Reports that the driver started typing in a field: the event goes out once, on the first edit
 * of the text, with the given parameters.
 */
class AnalyticsTextWatcher(
    private val eventName: String,
    private val params: EventParams?,
    private val analytics: EventTracker,
) : TextWatcher {

    constructor(eventName: String, analytics: EventTracker) : this(eventName, null, analytics)

    private var reported = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (reported) return
        reported = true
        analytics.logEventWithParams(eventName, params)
    }
}
