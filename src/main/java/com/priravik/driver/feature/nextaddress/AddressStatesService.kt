/*
 * The background work target for AddressStatesBroadcast. Each queued intent is handed to the
 * GeofenceEventParser that ComponentLookup's EntryPoint supplies for this service.
 */
package com.priravik.driver.feature.nextaddress

import android.content.Intent
import androidx.core.app.JobIntentService
import app.di11.ComponentLookup
import geofence.GeofenceEventParser

class AddressStatesService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        val entryPoint = ComponentLookup.getComponent<EntryPoint>(this)
        entryPoint.statesHandler.parse(intent)
    }

    interface EntryPoint {
        val statesHandler: GeofenceEventParser
    }

}
