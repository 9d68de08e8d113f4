package app.drawable;

import com.priravik.driver.R;

/** Images the map adds to its style: the driver's track marker and the order's address markers. */
public abstract class DrawableIds {
    public static int trackMarker = R.drawable.map_track_marker;
    public static int firstAddressMarker = R.drawable.ic_address_first;
    public static int lastAddressMarker = R.drawable.ic_address_last;
}
