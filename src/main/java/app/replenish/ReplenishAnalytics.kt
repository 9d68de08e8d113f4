/*
 * Sends replenishment and service-payment events to an EventTracker. Most methods log one named
 * event with the id as a string parameter. trackError first maps the exception to a numeric code
 * and logs only when a code exists, and trackServicesPay sends two parameters in one event.
 */
package app.replenish

import analytics.ApiException
import analytics.ErrorType
import analytics.EventParams
import analytics.EventTracker

class ReplenishAnalytics(
        private val api: EventTracker
) {

    /**
     * Only an ApiException of one of the three format types yields a code (4, 5 or 6). Any other
     * error type or exception class gives null.
     */
    private fun toErrorCode(e: Exception): Int? {
        return if (e is ApiException) {
            when(e.type) {
                ErrorType.SUM_FORMAT -> 4
                ErrorType.PAYMENT_METHOD_FORMAT -> 5
                ErrorType.SERVICE_FORMAT -> 6
                else -> null
            }
        } else {
            null
        }
    }

    private fun trackSystemNotification(id: Int) {
        api.logEventWithParam("wSystemNotifications", "id", id.toString())
    }

    /**
     * An ApiException of SERVICE_FORMAT logs wSystemNotifications with id "6", while an exception
     * with no code logs nothing.
     */
    fun trackError(e: Exception) {
        val errorCode = toErrorCode(e)
        if (errorCode != null) {
            trackSystemNotification(errorCode)
        }
    }

    fun trackServicesPaymentBegin(id: Long) {
        api.logEventWithParam("bServicesSrvPayment", "id", id.toString())
    }

    fun trackServicesPaymentFailed(id: Long) {
        api.logEventWithParam("bServicesSrvPaymentFail", "id", id.toString())
    }

    fun trackServicesPaymentConfirmed(id: Long) {
        api.logEventWithParam("cServicesSrvPayment", "id", id.toString())
    }

    fun trackServicesPay(id: Long) {
        // an id of -1 marks a plain balance top-up instead of a service payment
        val params = EventParams().apply {
            put("id", id.toString())
            // For example, id 42 gives ref "serv" and id -1 gives ref "money".
            put("ref", if (id != -1L) "serv" else "money")
        }

        api.logEventWithParams("pServicesSrvPay", params)
    }

    fun trackServicesPaymentProcessed(id: Long) {
        api.logEventWithParam("pServicesSrvPayment", "id", id.toString())
    }

    fun trackServicesPaySum(id: Long) {
        api.logEventWithParam("cServicesSrvPaySum", "id", id.toString())
    }
}
