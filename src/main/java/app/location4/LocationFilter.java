/*
 * Declares boolean tests: two on an Android Location, one on a Position.
 */
package app.location4;

import android.location.Location;
import app.model.Position;

public interface LocationFilter {
    boolean isAccurate(Location loc);
    /**
     * maxAgeMs is a limit in milliseconds.
     */
    boolean isRecent(Location loc, long maxAgeMs);
    boolean isInsideZone(Position pos);
}
