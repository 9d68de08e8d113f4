/*
 * Turns the application's last known location into string request parameters, and packs the UTC
 * time of day into a stamp. In safe mode the static filter decides whether values go under plain
 * keys or underscore-prefixed ones; getLocationParams always uses safe mode.
 */
package app.location6;

import android.location.Location;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.AppPreferences;
import app.AppState;
import app.PriravikApplication;
import app.location4.LocationFilter;

public abstract class LocationParams {

    /**
     * Must be set before any safe call made while a location is present, because
     * buildLocationParams dereferences it then and throws NullPointerException if it is still
     * null.
     */
    public static LocationFilter locationFilter = null;

    public static RequestTime currentUtcStamp() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        // Packs hours, minutes and seconds as decimal digits. At 13:05:09.042 UTC, hms is 130509
        // and ms is 42, giving the string 130509.042 and stampMs 130509042, which is not
        // milliseconds since midnight. The largest value, 235959999, fits in an int.
        int hms = calendar.get(Calendar.HOUR_OF_DAY)*10000 + calendar.get(Calendar.MINUTE)*100 + calendar.get(Calendar.SECOND);
        int ms = calendar.get(Calendar.MILLISECOND);

        String utcStamp = String.format(Locale.ENGLISH,
                "%06d.%03d", hms, ms);

        int stampMs = hms*1000+ms;

        return new RequestTime(utcStamp, stampMs);
    }

    public static Map getLocationParams() {
        return buildLocationParams(true);
    }

    public static Map buildLocationParams(boolean safe) {
        Map params = new HashMap();
        Location location = PriravikApplication.lastLocation;

        // No last location yields an empty map, not an error, and the filter is not consulted.
        if(location == null) {
            return params;
        }
        // With safe false the filter is skipped and plain keys are always used.
        if (!safe || locationFilter.isAccurate(location)) {

            params.put("latitude", String.valueOf(location.getLatitude()));
            params.put("longitude", String.valueOf(location.getLongitude()));
            // A zero speed is written as the literal 0 and a zero bearing as -1, bypassing the
            // number format; any other value goes through AppPreferences' number format.
            params.put("speed", (location.getSpeed() != 0f) ? AppPreferences.getNumberFormat().format(location.getSpeed()) : "0");
            params.put("lts", String.valueOf(AppState.getLocationAgeSec(location)));
            params.put("bearing", (location.getBearing() != 0f) ? AppPreferences.getNumberFormat().format(location.getBearing()) : "-1");
            params.put("radius", String.valueOf(location.getAccuracy()));
            params.put("vradius", String.valueOf(location.getAltitude()));
            params.put("offset", "" + AppState.elapsedOffsetSec);
            params.put("provider", location.getProvider()!=null ? location.getProvider() :"");

            params.put("mock", "" + 0);
        } else {
            // location rejected by the filter: sent under underscore-prefixed keys

            params.put("_latitude", String.valueOf(location.getLatitude()));
            params.put("_longitude", String.valueOf(location.getLongitude()));
            params.put("_speed", (location.getSpeed() != 0f) ? AppPreferences.getNumberFormat().format(location.getSpeed()) : "0");
            params.put("_lts", String.valueOf(AppState.getLocationAgeSec(location)));
            params.put("_bearing", (location.getBearing() != 0f) ? AppPreferences.getNumberFormat().format(location.getBearing()) : "-1");
            params.put("_radius", String.valueOf(location.getAccuracy()));
            params.put("_vradius", String.valueOf(location.getAltitude()));
            params.put("_offset", "" + AppState.elapsedOffsetSec);
            params.put("_provider", location.getProvider()!=null ? location.getProvider() :"");

            params.put("_mock", "" + 0);
        }

        return params;
    }
}
