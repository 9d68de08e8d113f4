/*
 * Supplies analytics with a location by returning the application-wide last known location field
 * as is.
 */
package app.analytics4;

import android.location.Location;

import analytics.LocationSource;
import app.PriravikApplication;

public final class LastKnownLocation implements LocationSource {
    @Override
    public Location getLocation() {
        return PriravikApplication.lastLocation;
    }
}
