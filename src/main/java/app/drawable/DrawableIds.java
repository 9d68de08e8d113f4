package app.drawable;

import com.priravik.driver.R;

/** Images the map adds to its style: the driver's track marker. */
public abstract class DrawableIds {
    public static int trackMarker = R.drawable.map_track_marker;
}
