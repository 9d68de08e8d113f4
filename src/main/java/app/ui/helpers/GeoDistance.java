/*
 * Computes the great-circle distance in meters between two points with the haversine formula,
 * either from raw degrees or from two Location objects.
 */
package app.ui.helpers;

import android.location.Location;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public abstract class GeoDistance {

    public static final float distanceBetween(
            Location lastLocation,
            Location location
    ) {

        // A missing fix on either side yields 0, which callers cannot tell apart from two
        // identical positions.
        if (lastLocation == null) {
            return 0;
        }

        if (location == null) {
            return 0;
        }

        return haversineDistance(
                lastLocation.getLatitude(),
                lastLocation.getLongitude(),
                location.getLatitude(),
                location.getLongitude()
        );
    }

    public static final float haversineDistance(
        double lat1,
        double lon1,
        double lat2,
        double lon2
    ) {
        // Mean Earth radius in meters, which makes the result a distance in meters.
        final double R = 6371000;

        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);

        double a =
                sin(dLat / 2) * sin(dLat / 2) +
                        cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                                sin(dLon / 2) * sin(dLon / 2);

        // Worked case: two points one degree of latitude apart on the same meridian give dLat ≈
        // 0.017453 rad, a ≈ 7.615e-5, c ≈ 0.017453, so R·c ≈ 111,195 m; the float cast keeps about
        // seven significant digits.
        double c = 2 * atan2(sqrt(a), sqrt(1 - a));
        return (float) (R * c);
    }
}
