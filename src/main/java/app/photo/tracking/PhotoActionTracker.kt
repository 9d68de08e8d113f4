/*
 * Sends photo-flow analytics events through the event tracker, with each method tied to one fixed
 * event name. Some methods log a bare event, some attach a single key-value pair, and others
 * forward caller-built parameters or build their own before logging.
 */
package app.photo.tracking

import analytics.EventParams
import analytics.EventTracker

class PhotoActionTracker(private val api: EventTracker) {

    fun trackPhotoActions() {
        api.logEvent(EVENT_PHOTO_ACTIONS)
    }

    fun trackPhotoActionsSource(source: String) {
        api.logEventWithParam(EVENT_PHOTO_ASSISTANT_START, "source", source)
    }

    fun trackCurrentPhoto() {
        api.logEvent(EVENT_CURRENT_PHOTO)
    }

    /**
     * The caller's params are forwarded unchanged under the error event name.
     */
    fun trackPhotoError(params: EventParams) {
        api.logEventWithParams(EVENT_PHOTO_ERROR, params)
    }
    fun trackPhotoValidated(params: EventParams) {
        api.logEventWithParams(EVENT_PHOTO_VALIDATED, params)
    }

    fun trackPhotoReshoot(type: String) {
        api.logEventWithParam(EVENT_PHOTO_RESHOOT, "type", type)
    }
    fun trackDirectCurrentPhoto(directScan: Boolean) {
        api.logEventWithParam(EVENT_PHOTO_CURRENT_RT, "direct", if (directScan) "0" else "1")
    }

    /**
     * Here the source is stored under the key ref, whereas trackPhotoSend stores it under source.
     */
    fun trackPhotoReview(source: String, type: String) {
        val params = EventParams()
        params.put("ref", source)
        params.put("type", type)
        api.logEventWithParams(EVENT_REVIEW_PHOTO, params)
    }

    fun trackPhotoSend(source: String, type: String, resolutions: String?) {
        val params = EventParams()
        params.put("source", source)
        params.put("type", type)
        // Null, empty or whitespace-only resolutions are left out, so the event then carries only
        // source and type.
        if (!resolutions.isNullOrBlank()) {
            params.put("resolutions", resolutions)
        }
        api.logEventWithParams(EVENT_PHOTO_SEND, params)
    }

    /**
     * The event names are private, so callers can emit these events only through the methods
     * above.
     */
    private companion object {
        private const val EVENT_PHOTO_ACTIONS: String = "bPhotoActions"
        private const val EVENT_PHOTO_ASSISTANT_START: String = "cPhotoActions"
        private const val EVENT_REVIEW_PHOTO: String = "bPhRv"
        private const val EVENT_PHOTO_CURRENT_RT: String = "bPhotoCurrentRt"
        private const val EVENT_CURRENT_PHOTO: String = "pPhotoCurrent"
        private const val EVENT_PHOTO_SEND: String = "bPhotoSend"
        private const val EVENT_PHOTO_ERROR: String = "sPhotoError"
        private const val EVENT_PHOTO_VALIDATED: String = "sPhotoValidated"
        private const val EVENT_PHOTO_RESHOOT: String = "bPhotoReshoot"
    }
}
