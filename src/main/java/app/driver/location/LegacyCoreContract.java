/*
 * Declares the location contract that callers read position and radius data through. It covers the
 * current Location and its timestamp, radius level and status radiuses, target and radius checks
 * for a given location, a zone map, a pending state and intent, and four status flags.
 */
package app.driver.location;

import android.app.PendingIntent;
import android.location.Location;

import app.location6.RequestTime;

import com.priravik.remote.dto.StatusRadiuses;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface LegacyCoreContract {

    /**
     * Takes a Kotlin Continuation and returns Object, which is how a Kotlin suspend function is
     * seen from Java.
     */
    Object fetchRadiuses(Continuation continuation);

    Location getLocation();

    int getRadiusLevel();

    long getTimestampLocation(Location location);

    boolean isNearTarget(Location location);

    boolean isWithinRadius(Location location);

    Map getZones(boolean z);

    RequestTime getPendingState();

    PendingIntent getPendingIntent();

    StatusRadiuses getStatusRadiuses();

    boolean isEnabled();

    boolean isActive();

    boolean isReady();

    boolean isTracking();

}
