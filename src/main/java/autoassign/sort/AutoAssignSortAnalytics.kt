/*
 * Reports sort-screen delete and save actions to the event tracker; accepting and closing the
 * delete prompt share one event, distinguished by its type parameter.
 */
package autoassign.sort

import analytics.EventTracker

class AutoAssignSortAnalytics(private val api: EventTracker) {

    fun trackDeleteAccepted() {
        api.logEventWithParam("sAutoFilterSortDelete", "type", "accept")
    }

    fun trackDeleteClosed() {
        api.logEventWithParam("sAutoFilterSortDelete", "type", "close")
    }

    fun trackDeleteOpened() {
        api.logEvent("bAutoFilterSortDelete")
    }

    fun trackSaveOpened() {
        api.logEvent("bAutoFilterSortSave")
    }

}
